package icons

import o1.b_2
import o2.c5_2
import o2.d5_2
import o2.e5_2
import o2.u1_2
import r2.d_2
import r2.f_2
import r2.o_2
import x3.i_2

object ArrowBackIcon {
    private var cachedIcon: d_2? = null
    /**
     * Builds the value once and stores it; every later call returns that same stored instance.
     */
    fun getArrowBack(bck: b_2): d_2 {
        if (cachedIcon != null) return cachedIcon!!
        // The label passed here is unique per icon file.
        val builder = d_2.a_2(
            "Filled.ArrowBack",
            i_2.g(24f),
            i_2.g(24f),
            24f,
            24f,
            0L,
            0,
            false,
            96,
            null
        )
        val bfilltp = o_2.b()
        val bsoldcolor = c5_2(u1_2.b.a(), null)
        val scap = d5_2.a.a()
        val sJoin = e5_2.a.a()
        val pth1Ru = f_2()
        // All coordinates stay within 0 to 24, the range given by the 24f arguments above.
        pth1Ru.h(20f, 11f)
        pth1Ru.d(7.83f)
        pth1Ru.g(5.59f, -5.59f)
        pth1Ru.f(12f, 4f)
        pth1Ru.g(-8f, 8f)
        pth1Ru.g(8f, 8f)
        pth1Ru.g(1.41f, -1.41f)
        pth1Ru.f(7.83f, 13f)
        pth1Ru.d(20f)
        pth1Ru.j(-2f)
        pth1Ru.a()
        val path = d_2.a_2.d(
            builder,
            pth1Ru.c(),
            bfilltp,
            "",
            bsoldcolor,
            1f,
            null,
            1f,
            1f,
            scap,
            sJoin,
            1f,
            0f,
            0f,
            0f,
            14336,
            null
        )
        // Stored before returning so that the next call takes the early return.
        cachedIcon = path.f()
        return cachedIcon!!
    }
}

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

object EditIcon {
    private var cachedIcon: d_2? = null

    /**
     * Built on first call only; every later call returns the same stored instance.
     */
    fun getEdit(bck: b_2): d_2 {
        if (cachedIcon != null) return cachedIcon!!
        // The 24f sizes bound the 0 to 24 coordinates used below.
        val builder = d_2.a_2(
            "Filled.Edit",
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
        // Two sequences follow, each closed by an a call: first from 3, 17.25.
        pth1Ru.h(3f, 17.25f)
        pth1Ru.i(21f)
        pth1Ru.e(3.75f)
        pth1Ru.f(17.81f, 9.94f)
        pth1Ru.g(-3.75f, -3.75f)
        pth1Ru.f(3f, 17.25f)
        pth1Ru.a()
        // Second sequence starts at 20.71, 7.04 and uses b calls between its g calls.
        pth1Ru.h(20.71f, 7.04f)
        pth1Ru.b(0.39f, -0.39f, 0.39f, -1.02f, 0f, -1.41f)
        pth1Ru.g(-2.34f, -2.34f)
        pth1Ru.b(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0f)
        pth1Ru.g(-1.83f, 1.83f)
        pth1Ru.g(3.75f, 3.75f)
        pth1Ru.g(1.83f, -1.83f)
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

        // Stored so later calls take the early return.
        cachedIcon = path.f()
        return cachedIcon!!
    }
}

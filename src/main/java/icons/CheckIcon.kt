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

object CheckIcon {
    private var cachedIcon: d_2? = null
    /**
     * Built on first call only; the stored instance is then returned to every caller.
     */
    fun getCheck(bck: b_2): d_2 {
        if (cachedIcon != null) return cachedIcon!!
        // The 24f arguments set the 0 to 24 range that the coordinates below keep to.
        val builder = d_2.a_2(
            "Filled.Check",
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
        // A single sequence from 9, 16.17, ending with the a call.
        pth1Ru.h(9f, 16.17f)
        pth1Ru.f(4.83f, 12f)
        pth1Ru.g(-1.42f, 1.41f)
        pth1Ru.f(9f, 19f)
        pth1Ru.f(21f, 7f)
        pth1Ru.g(-1.41f, -1.41f)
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
        // Stored here so the early return serves all later calls.
        cachedIcon = path.f()
        return cachedIcon!!
    }
}

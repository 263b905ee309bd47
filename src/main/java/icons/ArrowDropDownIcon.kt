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

object ArrowDropDownIcon {
    private var cachedIcon: d_2? = null
    /**
     * First call builds and stores the value; later calls return that same instance.
     */
    fun getArrowDropDown(bck: b_2): d_2 {
        if (cachedIcon != null) return cachedIcon!!
        // The 24f sizes here bound the 0 to 24 coordinates used below.
        val builder = d_2.a_2(
            "Filled.ArrowDropDown",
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
        // One sequence: starts at 7, 10 and ends with the a call.
        pth1Ru.h(7f, 10f)
        pth1Ru.g(5f, 5f)
        pth1Ru.g(5f, -5f)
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
        // Kept so later calls skip the rebuild.
        cachedIcon = path.f()
        return cachedIcon!!
    }
}

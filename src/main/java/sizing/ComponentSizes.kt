package sizing

import e1.k_2
import x3.p_2
import z0.t_2

object ComponentSizes {
    // Size along the main axis: height when vertical, width otherwise.
    @JvmStatic
    fun sizeFor(model: k_2, orientation: t_2): Int {
        // Both branches read the same model.d(); only the p_2 call differs with orientation.
        return if (orientation == t_2.Vertical) p_2.k(model.d()) else p_2.j(
            model.d()
        )
    }
}

package checkout.view

import androidx.compose.runtime.Composer
import c1.n0_2

object FooterComposableSingletons {
    /**
     * Key -1000925289 is the same one FooterDefaultButtonContent traces with; keep both equal.
     */
    val defaultButtonContent: Function3<n0_2, Composer, Int, Unit> =
        d2.c_2.c(-1000925289, false, FooterDefaultButtonContent) as Function3<n0_2, Composer, Int, Unit>
}

package checkout.view

import androidx.compose.runtime.Composer
import d1.c_2

object CheckoutPageComposableSingletons {
    /**
     * Key -273258370 is the same one CheckoutPageSpacerContent traces with; keep both equal.
     */
    val spacerContent: Function3<c_2, Composer, Int, Unit> =
        d2.c_2.c(-273258370, false, CheckoutPageSpacerContent) as Function3<c_2, Composer, Int, Unit>
}

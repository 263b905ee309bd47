/*
 * Holds one composable lambda instance that wraps CheckoutPageSpacerContent, built once when the
 * object initializes and shared by every caller.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.composableLambdaInstance

object CheckoutPageComposableSingletons {
    val spacerContent: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-273258370, false, CheckoutPageSpacerContent) as Function3<LazyItemScope, Composer, Int, Unit>
}

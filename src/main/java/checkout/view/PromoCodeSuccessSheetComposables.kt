/*
 * Exposes the continue label as a composable lambda for a button row, keyed the same as its
 * content's trace event.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object PromoCodeSuccessSheetComposables {
    val buttonContent: (androidx.compose.foundation.layout.RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-351043170, false, PromoCodeSuccessContinueContent) as (androidx.compose.foundation.layout.RowScope, Composer, Int) -> Unit
}

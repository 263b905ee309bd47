/*
 * Exposes the got-it label as a composable lambda for a button row, keyed the same as its
 * content's trace event.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object SurchargeSheetComposables {
    val buttonContent: (androidx.compose.foundation.layout.RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-611615846, false, SurchargeGotItemContent) as (androidx.compose.foundation.layout.RowScope, Composer, Int) -> Unit
}

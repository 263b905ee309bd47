/*
 * Holds one shared, untracked composable lambda, built once from PrimaryButtonLambda under a fixed
 * key, for use as a button's row content.
 */
package cart.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object CartOOSBottomSheetSingletons {
    @Suppress("UNCHECKED_CAST")
    val primaryButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1221357482,
            false,
            PrimaryButtonLambda,
        ) as (RowScope, Composer, Int) -> Unit
}

/*
 * Holds one shared, untracked composable lambda, built once from StartShoppingButtonLambda under a
 * fixed key, for use as a button's row content.
 */
package cart.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object EmptyCartComposeSingletons {
    @Suppress("UNCHECKED_CAST")
    val startShoppingButtonContent: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1643205949,
            false,
            StartShoppingButtonLambda
        ) as (RowScope, Composer, Int) -> Unit
}

/*
 * Holds a single composable lambda wrapping FooterDefaultButtonContent, created once with key
 * -1000925289 and shared by callers.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.internal.composableLambdaInstance

object FooterComposableSingletons {
    val defaultButtonContent: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(-1000925289, false, FooterDefaultButtonContent) as Function3<RowScope, Composer, Int, Unit>
}

/*
 * Draws a button's label inside a RowScope, reading the cart_oos_bottomsheet_primary_button string
 * and styling it with titleT4Title in the surface color. It runs through the shared instance in
 * CartOOSBottomSheetSingletons, which receives the composer and the change bits from Compose.
 */
package cart.item

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import colors.AppColors
import com.teldatec.features.cart.R
import androidx.compose.material.Text
import localization.getLocalizedString as stringResource
import textstyle.TextStyleBuilder
import typography.AppTypography

internal object PrimaryButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        defaultButton: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped and the previous text is kept only when the change bits pass this
        // mask check and the composer reports it may skip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events are emitted only while a trace is running, and the key matches the one
            // given to composableLambdaInstance in CartOOSBottomSheetSingletons.
            if (isTraceInProgress()) {
                traceEventStart(1221357482, changed, -1, "com.teldatec.features.cartv2.ui.compose.ComposableSingletons\$CartOOSBottomSheetViewKt.lambda-1.<anonymous> (CartOOSBottomSheetView.kt:218)")
            }
            // Only the text and the style are set; every other positional argument is left at a
            // null or zero value.
            Text(
                stringResource(R.string.cart_oos_bottomsheet_primary_button, composer, 0),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                TextStyleBuilder().textStyle(AppTypography().styles.titleT4Title).color(AppColors.surface).build(),
                composer, 0, 0, 65534
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

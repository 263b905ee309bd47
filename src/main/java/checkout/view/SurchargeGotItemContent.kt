/*
 * Renders the got-it label inside a button's row. The string is resolved with the composer, then
 * drawn by Text with a configuration built from ConfigBuilder's secondaryValue and the button text
 * style. SurchargeSheetComposables wraps this object under the same key used for its trace event.
 * The RowScope receiver is unused.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.theme.TextStyles
import app.ui.client.ClientConfiguration
import typography.ConfigBuilder
import app.ui.util.LocalizedStrings
import com.teldatec.features.payment.R
import androidx.compose.material.Text
internal object SurchargeGotItemContent : Function3<androidx.compose.foundation.layout.RowScope, Composer, Int, Unit> {
    override fun invoke(defaultButton: androidx.compose.foundation.layout.RowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content.
        if ((changed and 0x51) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This trace event is begun and ended under the same condition, so every begun event
            // is closed. The two checks must stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -611615846,
                    changed,
                    -1,
                    "com.teldatec.features.checkout.view.ComposableSingletons\$SurchargeBottomSheetViewKt.lambda-1.<anonymous> (SurchargeBottomSheetView.kt:93)"
                )
            }
            // Only the label and the style change from Text's defaults. The trailing integers
            // after composer follow Text's parameter order and must be kept in step with it.
            Text(
                LocalizedStrings.rememberLocalizedString(
                    R.string.got_it_label,
                    composer,
                    0,
                ), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, ClientConfiguration().withConfig(
                    ConfigBuilder().build().secondaryValue(),
                )
                    .withTextStyle(TextStyles.instance.buttonStyle()).build(), composer, 0, 0, 65534
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

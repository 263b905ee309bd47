/*
 * Supplies the default content of the checkout footer button: a Text that shows the localized
 * place_order string, styled as a button label in the configured text color. Like the other
 * content objects here, it skips when nothing changed and the composer allows it. Otherwise it
 * emits the text between trace events, which are emitted only while tracing is on.
 * FooterComposableSingletons wraps it under the matching key -1000925289.
 */
package checkout.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.layout.RowScope
import com.teldatec.features.cart.R
import app.ui.util.LocalizedStrings
import androidx.compose.material.Text
import textstyle.TextStyleBuilder
import typography.ConfigBuilder
import app.theme.TextStyles

object FooterDefaultButtonContent : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        defaultButton: RowScope,
        composer: Composer,
        defaultsChanged: Int,
    ) {
        // Nothing changed since the last composition: skip this group.
        if ((defaultsChanged and 0x51) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -1000925289,
                defaultsChanged,
                -1,
                "com.teldatec.features.checkout.view.ComposableSingletons\$CheckoutFooterKt.lambda-1.<anonymous> (CheckoutFooter.kt:122)",
            )
        }
        // Only the string and the style carry values here. The style is rebuilt on every run from
        // a new ConfigBuilder and TextStyleBuilder, so changes to the configured text color show
        // up on the next recomposition.
        Text(
            LocalizedStrings.rememberLocalizedString(R.string.place_order, composer, 0),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            TextStyleBuilder().color(
                ConfigBuilder().build().textColor(),
            ).style(TextStyles.Companion.buttonLabel()).build(),
            composer,
            0,
            0,
            65534,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

/*
 * Defines two composable lambdas that each draw one centered text label for a bottom-sheet button,
 * taking vertical padding from FlavorConfig and a style that pairs the button-label color with a
 * button typography. They run with a RowScope receiver, so they fit a Row-based content slot such
 * as a button's. Each builds its TextStyleBuilder inside the lambda, so the style is built anew on
 * every recomposition.
 */
package almero

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import cyrorex.FlavorConfig
import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.cart.R as CartR
import app.ui.util.LocalizedStrings
import typography.ConfigBuilder
import textstyle.TextStyleBuilder
import app.theme.TextStyles

/** Button contents shown in the choose-replacement bottom sheet. */
object ChooseReplacementBottomSheetButtons {
    /**
     * Uses the secondary-button typography and a string from this module's R, which sets it apart
     * from the add-to-cart content.
     */
    val skipButtonContent: @Composable RowScope.() -> Unit = {
        val label = LocalizedStrings.rememberLocalizedString(R.string.skip)
        val modifier = Modifier.padding(vertical = FlavorConfig.paddingVertical())
        val textStyle = TextStyleBuilder()
            .color(ConfigBuilder().colors().buttonLabel())
            .typography(TextStyles.secondaryButton())
            .build()
        Text(text = label, modifier = modifier, textAlign = TextAlign.Center, style = textStyle)
    }

    /**
     * Same layout as skipButtonContent, but with primary-button typography and a label from the
     * cart module's resources, imported as CartR.
     */
    val addToCartButtonContent: @Composable RowScope.() -> Unit = {
        val label = LocalizedStrings.rememberLocalizedString(CartR.string.add_to_card_and_countinue)
        val modifier = Modifier.padding(vertical = FlavorConfig.paddingVertical())
        val textStyle = TextStyleBuilder()
            .color(ConfigBuilder().colors().buttonLabel())
            .typography(TextStyles.primaryButton())
            .build()
        Text(text = label, modifier = modifier, textAlign = TextAlign.Center, style = textStyle)
    }
}

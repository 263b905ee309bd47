/*
 * Supplies the top section's change label as a composable RowScope lambda showing a localized bold
 * Text in the primary content color.
 */
package address.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import colors.TextColor
import com.jalladex.carrefouruae.address.R
import localization.rememberLocalizedString
import androidx.compose.material.Text
import textstyle.TextStyleBuilder
import typography.TypographyMategoTheme

// Button content used by the address form's top section.
internal object AddressFormTopUISingletons {

    /**
     * A single object-held lambda that runs only where a composition and a RowScope receiver
     * exist.
     */
    val changeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(R.string.btn_title_change),
            style = TextStyleBuilder()
                .style(TypographyMategoTheme().bold().today())
                .color(TextColor.contentPrimary)
                .build()
        )
    }
}

/*
 * Supplies the bottom bar's cancel and save labels as composable RowScope lambdas, each a
 * localized bold Text styled through TextStyleBuilder.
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

// Button contents used by the address form's bottom bar.
internal object AddressFormBottomBarSingletons {
    /**
     * Held in an object val, so one lambda instance is shared; invoking it needs a composition
     * because the label string is remembered.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(R.string.btn_title_cancel),
            style = TextStyleBuilder()
                .style(TypographyMategoTheme().bold().today())
                .color(TextColor.contentPrimary)
                .build()
        )
    }

    /**
     * Same as the cancel content except for the save string and the interactive primary color.
     */
    val saveButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = rememberLocalizedString(R.string.btn_title_save),
            style = TextStyleBuilder()
                .style(TypographyMategoTheme().bold().today())
                .color(TextColor.interactivePrimary)
                .build()
        )
    }
}

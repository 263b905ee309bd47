/*
 * Supplies the text content for the cancel and book-slot buttons of delivery bottom sheets as
 * composable lambdas with a RowScope receiver, so a button's content slot can take them directly.
 */
package app.checkout.bottomsheet

import androidx.compose.runtime.Composable

import androidx.compose.foundation.layout.RowScope

import com.cysanex.base.R
import com.teldatec.features.cart.R as CartR

import app.ui.util.LocalizedStrings

import androidx.compose.material.Text
import app.theme.TextStyles
import textstyle.TextStyleBuilder

import typography.ConfigBuilder

internal object DeliveryBottomSheetComposables {
    /**
     * Cancel label drawn with the button font and the outline button text colour.
     */
    val outlineButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.cancel),
            style = TextStyleBuilder().setFont(
                ConfigBuilder()
                    .build()
                    .buttonFont()
            ).setColor(TextStyles.outlineButtonText()).build()
        )
    }

    /**
     * Book-slot label drawn with the same font but the default button text colour.
     */
    val defaultButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(CartR.string.book_slot_text),
            style = TextStyleBuilder().setFont(
                ConfigBuilder()
                    .build()
                    .buttonFont()
            ).setColor(TextStyles.defaultButtonText()).build()
        )
    }
}

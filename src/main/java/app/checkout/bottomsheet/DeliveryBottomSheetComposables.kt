package app.checkout.bottomsheet

import androidx.compose.runtime.Composable

import c1.n0_2

import com.cysanex.base.R
import com.teldatec.features.cart.R as CartR

import app.ui.util.LocalizedStrings

import n1.y3_2

import app.theme.TextStyles
import textstyle.TextStyleBuilder

import typography.ConfigBuilder

internal object DeliveryBottomSheetComposables {
    /**
     * Content for the cancel outline button; the font and color are built each time it composes.
     */
    val outlineButtonContent: @Composable n0_2.() -> Unit = {
        y3_2.b(
            text = LocalizedStrings.localizedStringResource(R.string.cancel),
            style = TextStyleBuilder().setFont(
                ConfigBuilder()
                    .build()
                    .buttonFont()
            ).setColor(TextStyles.outlineButtonText()).build()
        )
    }

    /**
     * Content for the primary button labelled with book_slot_text, in the default button text
     * color.
     */
    val defaultButtonContent: @Composable n0_2.() -> Unit = {
        y3_2.b(
            text = LocalizedStrings.localizedStringResource(CartR.string.book_slot_text),
            style = TextStyleBuilder().setFont(
                ConfigBuilder()
                    .build()
                    .buttonFont()
            ).setColor(TextStyles.defaultButtonText()).build()
        )
    }
}

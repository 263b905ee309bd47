package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composable
import c1.n0_2
import colors.ColorPalette
import com.cysanex.base.R
import typography.AppFonts
import n1.b
import app.ui.util.LocalizedStrings
import textstyle.TextStyleBuilder

/**
 * Holds one shared composable lambda, so every card reuses the same instance instead of allocating
 * its own.
 */
object HorizontalProductCardsSingletons {
    // Label shown inside the replace button
    val replaceButtonContent: @Composable n0_2.() -> Unit = {
        b(
            text = LocalizedStrings.localizedString(R.string.replace),
            style = TextStyleBuilder()
                .color(ColorPalette().colors().buttonText())
                .font(AppFonts.buttonFont())
                .build()
        )
    }
}

/*
 * Provides one shared composable for button content that shows the localized replace label in the
 * button text colour and button font.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import colors.ColorPalette
import com.cysanex.base.R
import androidx.compose.material.Text
import typography.AppFonts
import app.ui.util.LocalizedStrings
import textstyle.TextStyleBuilder

/**
 * Every caller reads the same lambda instance held by this object, and the lambda must run inside
 * a RowScope.
 */
object HorizontalProductCardsSingletons {
    // Label shown inside the replace button
    val replaceButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.replace),
            style = TextStyleBuilder()
                .color(ColorPalette().colors().buttonText())
                .font(AppFonts.buttonFont())
                .build()
        )
    }
}

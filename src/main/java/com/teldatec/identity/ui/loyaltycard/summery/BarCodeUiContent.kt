/*
 * Renders the card number as one line of text in the card-number style, with standardSpacing as
 * its fixed height; a null number shows as empty text.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import spacing.BuildFlavorSpacing
import textstyle.TextStyleBuilder
import typography.ConfigBuilder

@Composable
internal fun BarCodeUiContent(cardNumber: String?) {
    Text(
        cardNumber ?: "",
        Modifier.height(BuildFlavorSpacing.standardSpacing),
        style = TextStyleBuilder().style(ConfigBuilder().build().cardNumberStyle).build()
    )
}

/*
 * Draws a full-width tinted banner row holding the free delivery icon, an 8dp gap, and one Text
 * that joins two localized strings. Both strings are resolved at the top of the composable, before
 * the Row is emitted, so the annotated-string builder can append them. The first string is drawn
 * in the primary text colour and the second in a bold accent colour.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew.customViews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import app.ui.util.LocalizedStrings

import typography.ConfigBuilder

import styles.StyleFormatBuilder

import app.theme.TextStyles

/**
 * Full-width row showing the free delivery icon followed by a two-part styled message.
 */
@Composable
fun PdpFreeDelivery() {
    val freeDeliveryText = LocalizedStrings.rememberLocalizedString(com.jalladex.carrefouruae.R.string.pdp_get_free_delivery)
    val freeDeliveryTextPart2 = LocalizedStrings.rememberLocalizedString(com.jalladex.carrefouruae.R.string.pdp_get_free_delivery_part2)
    // background comes before padding in the modifier chain, so the translucent tint fills the
    // whole row, including the 8dp inset around the icon and text.
    Row(
        modifier = Modifier
            .background(color = Color(0x66E6F1F4))
            .fillMaxWidth()
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = com.jalladex.carrefouruae.R.drawable.ic_pdp_free_delivery),
            contentDescription = "pdp_free_delivery_icon",
            modifier = Modifier
                .padding(start = 4.dp)
                .size(width = 33.dp, height = 32.dp)
        )
        // A Spacer has no size of its own, so its start padding alone makes the 8dp horizontal gap
        // between icon and text.
        Spacer(modifier = Modifier.padding(start = 8.dp))
        Text(
            text = buildAnnotatedString {
                // First span uses the default font family and the primary text colour, with no
                // weight set, so it keeps the normal weight.
                withStyle(
                    style = StyleFormatBuilder()
                        .fontFamily(TextStyles.defaultFontFamily())
                        .color(ConfigBuilder().colors().textPrimary())
                        .build()
                ) {
                    append(freeDeliveryText)
                }
                // Second span uses the same font family, but in the accent colour and bold, so the
                // second phrase stands out from the first.
                withStyle(
                    style = StyleFormatBuilder()
                        .fontFamily(TextStyles.defaultFontFamily())
                        .color(ConfigBuilder().colors().textAccent())
                        .fontWeight(FontWeight.Bold)
                        .build()
                ) {
                    // The separating space is appended inside the bold accent span, so the gap
                    // between the two phrases carries that span's style rather than the first
                    // one's.
                    append(" ")
                    append(freeDeliveryTextPart2)
                }

            }
        )

    }
}

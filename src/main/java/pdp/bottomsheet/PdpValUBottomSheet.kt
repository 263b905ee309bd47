/*
 * Lays out the buy-now-pay-later sheet in Compose. The layout has a payment image, a heading,
 * three icon-and-text rows and a centered registration note. The caller's instalments and minimum
 * cart value strings are placed into localized format strings as they are, with no parsing.
 * ValuBottomSheetRow renders each of the three rows, so spacing and text style stay the same
 * across them. Each Text builds its own style through TextStyleFactory: the heading uses the
 * heading font and all other text uses the body font.
 */
package pdp.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import appearance.TextAppearance
import com.jalladex.carrefouruae.feature.pdp.R
import com.cysanex.base.R as BaseR
import fonts.AppFontProvider
import textstyle.TextStyleFactory

/** Bottom sheet content describing the buy-now-pay-later offer. */
@Composable
fun ValUBottomSheet(instalments: String, minimumCartValue: String) {
    // Padding comes before background in the modifier chain, so the white fill covers only the
    // area inside the 16dp padding.
    Column(
        modifier = Modifier.padding(16.dp).background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description is a fixed, non-localized string, and accessibility services
        // read it out as written.
        Image(
            painter = painterResource(BaseR.drawable.ic_valu_payment),
            contentDescription = "valu_image_pdp_bottomsheet",
            modifier = Modifier.padding(top = 16.dp, bottom = 16.dp)
        )
        // Only this text uses the heading font, which sets it apart as the title.
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.buy_now_pay_later_with_valu),
            modifier = Modifier.padding(top = 16.dp),
            style = TextStyleFactory()
                .withFont(AppFontProvider().fonts().headingFont())
                .withAppearance(TextAppearance.base())
                .build()
        )
        // instalments is inserted into the resource's placeholder unchanged, so the caller must
        // pass display-ready text.
        ValuBottomSheetRow(
            LocalizedStrings.rememberLocalizedFormattedString(R.string.valu_pay_in_installments, instalments),
            "image_pay_instalment",
            R.drawable.ic_calendar_valu
        )
        ValuBottomSheetRow(
            LocalizedStrings.rememberLocalizedFormattedString(R.string.valu_egp_minimum_cart_value, minimumCartValue),
            "image_valu_minimum_cart_value",
            R.drawable.ic_cart_valu
        )
        ValuBottomSheetRow(
            LocalizedStrings.rememberLocalizedString(R.string.valu_available_for_registered),
            "image_valu_register",
            R.drawable.ic_user_valu
        )
        // The larger 32dp top padding separates the closing note from the rows, and center
        // alignment keeps wrapped lines centered under the image.
        Text(
            text = LocalizedStrings.rememberLocalizedString(R.string.valu_how_to_register),
            modifier = Modifier.padding(top = 32.dp),
            textAlign = TextAlign.Center,
            style = TextStyleFactory()
                .withFont(AppFontProvider().fonts().bodyFont())
                .withAppearance(TextAppearance.base())
                .build()
        )
    }
}

/** A row with an icon followed by a line of text. */
@Composable
fun ValuBottomSheetRow(text: String, contentDesc: String, iconRes: Int) {
    // fillMaxWidth with Arrangement.Start pins the icon to the leading edge. In right-to-left
    // layouts that edge is the right side.
    Row(
        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No size modifier is applied, so the icon draws at the drawable's intrinsic size.
        Image(
            painter = painterResource(iconRes),
            contentDescription = contentDesc
        )
        // The 16dp start padding is the gap between the icon and the text.
        Text(
            text = text,
            modifier = Modifier.padding(start = 16.dp),
            style = TextStyleFactory()
                .withFont(AppFontProvider().fonts().bodyFont())
                .withAppearance(TextAppearance.base())
                .build()
        )
    }
}

package itemprice

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import colors.TextPrimary

/** The price a basket row is paid at (its regular or promo price), in the row's leading price style. */
@Composable
fun DiscountText(price: String) {
    Text(
        text = price,
        color = TextPrimary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

/** A row's share (loyalty member) price, leading like [DiscountText] but in the share colour. */
@Composable
fun PriceAmountText(price: String) {
    Text(
        text = price,
        color = Color(0xFF00727A),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1
    )
}

/*
 * Compose pieces that show basket item prices. PriceText renders one price in either a current
 * style or a struck-through style. SharePrice and PromoPrice read fields from a BasketItems, turn
 * nulls into empty strings and format them through InStoreHelper before display.
 */
package pricing

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import productscan.view.ShareBadge

/** A price, after its optional label; a struck-through price is an old one. */
@Composable
fun PriceText(price: String, label: String, strikeThrough: Boolean) {
    // The label is prefixed with one space only when it is non-empty: label "Was" with price
    // "10.00" gives "Was 10.00", and an empty label gives "10.00". With strikeThrough the text is
    // 12sp, normal weight and crossed out; otherwise it is 14sp bold.
    Text(
        text = if (label.isEmpty()) price else "$label $price",
        fontSize = if (strikeThrough) 12.sp else 14.sp,
        fontWeight = if (strikeThrough) FontWeight.Normal else FontWeight.Bold,
        textDecoration = if (strikeThrough) TextDecoration.LineThrough else TextDecoration.None
    )
}

/** The share badge beside the item's share price. */
@Composable
fun SharePrice(item: BasketItems) {
    Row {
        ShareBadge()
        Text(
            text = InStoreHelper.formatPriceString(item.sharePrice.orEmpty()),
            modifier = Modifier.padding(start = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/** The item's promo price after its regular unit price, struck through. */
@Composable
fun PromoPrice(item: BasketItems) {
    Row {
        // PriceText is reused with no label, so the tax-inclusive amount takes the smaller struck
        // style, and the promo price follows 4dp later in bold 14sp.
        PriceText(price = InStoreHelper.formatPriceString(item.amountWithTax.orEmpty()), "", true)
        Text(
            text = InStoreHelper.formatPriceString(item.promoPrice.orEmpty()),
            modifier = Modifier.padding(start = 4.dp),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/*
 * Products are drawn as a horizontally scrolling row of tappable columns. Each column holds the
 * image from the scan screen's ProductImage, the English name in title case and the price with
 * tax, formatted.
 */
package recommendation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalladex.carrefour.instore.util.InStoreHelper
import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import productscan.view.ProductImage

/** The products recommended for the scanned item in a row; a tap hands the product to [onClick]. */
@Composable
fun RecommendedProductsList(products: List<BasketItems>, onClick: (BasketItems) -> Unit) {
    LazyRow {
        // No key is given, so items are tracked by position, and a reordered list reuses a column
        // for a different product.
        items(products) { product ->
            Column(modifier = Modifier.padding(8.dp).clickable { onClick(product) }) {
                // A null image url, name or price each becomes an empty string before use, so a
                // partly filled product still draws a column.
                ProductImage(product.mainImageUrl ?: "")
                Text(text = InStoreHelper.toTitleCase(product.itemNameEnglish ?: ""))
                Text(text = InStoreHelper.formatPriceString(product.amountWithTax.orEmpty()))
            }
        }
    }
}

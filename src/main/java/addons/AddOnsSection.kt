/*
 * Draws the cart's add-on products as a Compose column: a header row with the section title and a
 * view-all link, then one row per product. It keeps no state of its own. It shows exactly the list
 * it is given and reports taps only through its two callbacks, so adding an item and opening the
 * full list are left to the caller.
 */
package addons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.jalladex.carrefouruae.zalnetix.R
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import dimens.Dimens
import localization.getLocalizedString
import theme.ActionText
import theme.PrimaryText

/**
 * The add-ons offered with the cart: each with its name, price and an "add" action ([onAdd]), and a
 * "view all" action handing the whole list to [onViewAll]. Nothing shows while there are none.
 */
@Composable
fun AddOnsSection(
    products: List<FtgProductItem>,
    onAdd: (FtgProductItem) -> Unit,
    onViewAll: (List<FtgProductItem>?) -> Unit
) {
    if (products.isEmpty()) return
    Column(Modifier.fillMaxWidth().padding(Dimens.paddingMedium)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(getLocalizedString(R.string.ftg_add_ons), Modifier.weight(1f), color = PrimaryText)
            Text(getLocalizedString(R.string.ftg_view_all), Modifier.clickable { onViewAll(products) }, color = ActionText)
        }
        products.forEach { item ->
            Row(
                Modifier.fillMaxWidth().padding(vertical = Dimens.paddingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A product whose details are missing falls back to its barcode as the name and to
                // an empty price, so the row still appears.
                Text(item.product?.name ?: item.barcode, Modifier.weight(1f), color = PrimaryText)
                Text(item.product?.priceWithCurrency.orEmpty(), color = PrimaryText)
                // The padding comes after clickable, so the gap before the plus sign is part of
                // the tap area.
                Text("+", Modifier.clickable { onAdd(item) }.padding(start = Dimens.paddingMedium), color = ActionText)
            }
        }
    }
}

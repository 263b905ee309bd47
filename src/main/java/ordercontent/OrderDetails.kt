/*
 * Lays out an in-store order as one lazy column: the caller's header, a block with status, store
 * name and date, a divider, one row per item, then an optional summary line. OrderDetails builds
 * the list, and OrderItemRow draws each item, taking the name and amount from an OrderItem2 when
 * the item is one and falling back to the barcode and a blank amount when it is not.
 */
package ordercontent

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalladex.carrefour.instore.util.InStoreHelper
import order.InstoreOrder
import theme.DividerColor
import theme.PrimaryText
import theme.a40AndSteel500

/**
 * The content of an in-store order: the header the caller gives, the order's status, the store and its date,
 * then one row per item (name, quantity and amount) and, when points paid part of it, the points used.
 */
@Composable
fun OrderDetails(
    items: List<InstoreOrder.Item>,
    modifier: Modifier = Modifier,
    isFTGOrder: Boolean = false,
    header: @Composable () -> Unit = {},
    store: InstoreOrder.Store2,
    orderStatus: String,
    summary: String
) {
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        item { header() }
        item {
            Column(modifier = Modifier.padding(16.dp)) {
                // An empty status leaves out the bold status line, so the store name moves to the
                // top of the block.
                if (orderStatus.isNotEmpty()) {
                    Text(text = orderStatus, color = PrimaryText, fontWeight = FontWeight.Bold, fontSize = 16.sp)
                }
                Text(text = store.name, color = PrimaryText, fontSize = 14.sp)
                // For a Food-To-Go order only the date is shown. Otherwise the label is appended,
                // and trim() removes the space left when the label is empty: date "12 Mar" with
                // label "" gives "12 Mar".
                Text(text = if (isFTGOrder) store.date else "${store.date} ${store.label}".trim(), color = a40AndSteel500, fontSize = 12.sp)
            }
            HorizontalDivider(color = DividerColor)
        }
        items(items) { item -> OrderItemRow(item) }
        // The summary is also skipped when it is the literal text "null", which is what a string
        // template makes of a null value.
        if (summary.isNotEmpty() && summary != "null") {
            item {
                Text(
                    text = summary,
                    color = a40AndSteel500,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }
}

@Composable
private fun OrderItemRow(item: InstoreOrder.Item) {
    // Only an OrderItem2 has a name, so any other item is labelled with its barcode.
    val name = (item as? InstoreOrder.OrderItem2)?.itemName ?: item.itemBarcode
    // The amount is the currency code, a space, then the total formatted by InStoreHelper. Items
    // that are not OrderItem2 get an empty string, so their amount column stays blank.
    val amount = (item as? InstoreOrder.OrderItem2)?.let { "${it.currencyIso} ${InStoreHelper.formatAmount(it.totalAmount)}" }.orEmpty()
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = "${item.itemQty} x", color = PrimaryText, fontSize = 14.sp, modifier = Modifier.padding(end = 8.dp))
        // weight(1f) gives the name all the width the quantity and amount leave, which pushes the
        // amount to the right edge.
        Text(text = name, color = PrimaryText, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(text = amount, color = PrimaryText, fontSize = 14.sp)
    }
}

package orderdetails.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import order.InstoreOrder
import theme.PrimaryText
import theme.a40AndSteel500

/**
 * The receipt head of an in-store order: the store's name, and unless compact, the store's date and address,
 * the basket id and the token to collect the order with.
 */
@Composable
internal fun StoreReceiptDetails(order: InstoreOrder, storeName: String, isCompact: Boolean) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = storeName, color = PrimaryText, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        if (!isCompact) {
            Text(text = order.store.date, color = a40AndSteel500, fontSize = 12.sp)
            if (order.store.label.isNotEmpty()) {
                Text(text = order.store.label, color = a40AndSteel500, fontSize = 12.sp)
            }
            if (order.summary.basketId.isNotEmpty()) {
                Text(text = order.summary.basketId, color = a40AndSteel500, fontSize = 12.sp)
            }
            order.status?.tokenNo?.takeIf { it.isNotEmpty() }?.let {
                Text(text = it, color = PrimaryText, fontWeight = FontWeight.Bold, fontSize = 20.sp)
            }
        }
    }
}

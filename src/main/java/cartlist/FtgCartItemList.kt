package cartlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import dimens.Dimens
import order.InstoreOrder
import theme.ActionText
import theme.PrimaryText

/**
 * The lines of the Food-To-Go cart, each with its name, price and quantity, then [footer]. A line's
 * "-" reports action 2 (one less) and "+" action 11 (one more) to [onQuantityChanged]; in an
 * [isEditable] list a line shows a remove mark instead, reporting action 2 for each of its units.
 */
@Composable
fun FtgCartItemList(
    items: List<InstoreOrder.Item>,
    onQuantityChanged: (InstoreOrder.OrderItem2, Int) -> Unit,
    footer: @Composable () -> Unit,
    isEditable: Boolean
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        items.filterIsInstance<InstoreOrder.OrderItem2>().forEach { item ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = Dimens.paddingMedium, vertical = Dimens.paddingSmall),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(item.itemName, color = PrimaryText)
                    Text("${item.currencyIso} ${item.totalAmount}", color = PrimaryText)
                }
                if (isEditable) {
                    Text("x", Modifier.clickable { repeat(item.totalQty) { onQuantityChanged(item, 2) } }
                        .padding(Dimens.paddingSmall), color = ActionText)
                } else {
                    Text("-", Modifier.clickable { onQuantityChanged(item, 2) }.padding(Dimens.paddingSmall), color = ActionText)
                    Text(item.totalQty.toString(), color = PrimaryText)
                    Text("+", Modifier.clickable { onQuantityChanged(item, 11) }.padding(Dimens.paddingSmall), color = ActionText)
                }
            }
        }
        Spacer(Modifier.padding(Dimens.paddingSmall))
        footer()
    }
}

/*
 * Renders an in-store order's payment as up to three stacked text lines in a full-width column
 * padded 16dp sideways and 8dp vertically. Each line is left out when its source string is empty,
 * so the column can end up with no children.
 */
package payment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import order.InstoreOrder
import theme.PrimaryText
import theme.a40AndSteel500

/** How an in-store order was paid: the card (first digits and last four) and the payment's status and id. */
@Composable
fun InstoreOrderPaymentDetails(payment: InstoreOrder.Payment2, modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        if (payment.paymentIdLastFourDigits.isNotEmpty()) {
            // Example: bin "411111" and last four "1234" show as "411111 **** 1234". Only the last
            // four are checked before showing, so the bin is printed as it stands.
            Text(text = "${payment.paymentIdBin} **** ${payment.paymentIdLastFourDigits}", color = PrimaryText, fontSize = 14.sp)
        }
        if (payment.paymentStatus.isNotEmpty()) {
            Text(text = payment.paymentStatus, color = a40AndSteel500, fontSize = 12.sp)
        }
        if (payment.orderId.isNotEmpty()) {
            Text(text = payment.orderId, color = a40AndSteel500, fontSize = 12.sp)
        }
    }
}

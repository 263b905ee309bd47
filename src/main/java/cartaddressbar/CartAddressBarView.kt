package cartaddressbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The cart's delivery-address bar: the address's label (home, work, ...) when it has one, over the
 * address on one line; a tap anywhere on the bar asks to change it.
 */
@Composable
fun CartAddressBarView(addressType: String?, address: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        if (!addressType.isNullOrEmpty()) {
            Text(text = addressType, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
        Text(text = address, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

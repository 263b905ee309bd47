package cart.item

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import localization.rememberLocalizedString
import com.cysanex.base.R as BaseR

/** How far the cart is towards the shipment's minimum spend ([progress] 0 to 1), over a track of [trackColor]. */
@Composable
fun MinimumSpendProgressBar(modifier: Modifier, progress: Float, trackColor: Color) {
    LinearProgressIndicator(
        progress = progress.coerceIn(0f, 1f),
        modifier = modifier,
        color = MaterialTheme.colors.primary,
        backgroundColor = trackColor
    )
}

/** A free sample in the shipment: its picture and name, marked free; it has no quantity or price controls. */
@Composable
fun FreebieItemView(entry: CartEntry) {
    val product = entry.product ?: return
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(model = product.thumbnailImage, contentDescription = null, modifier = Modifier.size(56.dp))
        Text(text = product.getProductTitle(), modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
        Text(text = rememberLocalizedString(BaseR.string.free), fontWeight = FontWeight.Bold)
    }
}

package icons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup

/** How many item pictures a shipment row shows before the rest is summed up as "+n". */
private const val MAX_SHOWN_ICONS = 4

/**
 * The pictures of a shipment's items in a row, one for each group (a bundle shows its first item),
 * in the order given; past [MAX_SHOWN_ICONS] the remaining count is shown as "+n".
 */
@Composable
fun InvalidIconsView(validFeatures: List<ItemGroup>) {
    val groups = validFeatures.filter { it.items.isNotEmpty() }
    if (groups.isEmpty()) return
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        groups.take(MAX_SHOWN_ICONS).forEach { group ->
            AsyncImage(
                model = group.items.first().imageUrl,
                contentDescription = group.items.first().productName,
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFFF2F2F2))
            )
        }
        val rest = groups.size - MAX_SHOWN_ICONS
        if (rest > 0) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(Color(0xFFE0E0E0)),
                contentAlignment = Alignment.Center
            ) {
                Text(text = "+$rest", fontSize = 12.sp, color = Color(0xFF212121))
            }
        }
    }
}

package featurelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The in-store features as a list of rows, one per feature key, in the given order. A row reports
 * its key to [listener] when tapped, while [enabled] is set.
 */
@Composable
fun ProductList(
    features: List<String>,
    enabled: Boolean,
    listener: ProductClickListener,
    modifier: Modifier = Modifier
) {
    Column(modifier.fillMaxWidth()) {
        features.forEachIndexed { index, feature ->
            if (index > 0) Divider()
            Text(
                text = feature.replace('_', ' '),
                fontSize = 16.sp,
                fontWeight = FontWeight.W600,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(enabled = enabled) { listener.onProductClick(feature) }
                    .padding(vertical = 16.dp)
            )
        }
    }
}

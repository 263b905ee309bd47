package productscan.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/** A basket item's product image from its url. */
@Composable
fun ProductImage(url: String) {
    AsyncImage(
        model = url,
        contentDescription = null,
        modifier = Modifier.size(64.dp)
    )
}

/**
 * The quantity control of a basket item: the scan screen's picker while the quantity may be
 * changed, else the quantity alone.
 */
@Composable
fun quantityPicker(
    modifier: Modifier,
    quantity: Int,
    editable: Boolean,
    incrementClick: () -> Unit,
    decrementClick: () -> Unit,
    pickQuantity: () -> Unit
) {
    if (editable) {
        QuantityPicker(
            modifier = modifier,
            quantity = quantity,
            // The picker opens its increase and quantity list only for an item that may change.
            isMaxReached = true,
            quantityPickerCallback = pickQuantity,
            decreaseQuantityCallback = decrementClick,
            increaseQuantityCallback = incrementClick
        )
    } else {
        Text(text = "x$quantity", modifier = modifier)
    }
}

/** Shown while the recommendations for the scanned item load. */
@Composable
fun RecommendationsLoadingView() {
    androidx.compose.foundation.layout.Box(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        androidx.compose.material3.CircularProgressIndicator(modifier = Modifier.size(32.dp))
    }
}

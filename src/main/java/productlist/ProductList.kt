/*
 * ProductList draws one lazy column in which each Food-To-Go item becomes a ProductRow followed by
 * a divider. The add and remove lambdas pass down to every row unchanged, so the caller makes
 * every cart change and the list holds no state of its own. A row shows a padded spinner in place
 * of its content until its product is present and no longer loading. LoadingPlaceholder is a
 * separate screen-filling spinner used before any item exists.
 */
package productlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem

/**
 * The Food-To-Go products of a category or search: name, description, price and the quantity in
 * the cart, with add and remove. A row whose product is still loading shows a spinner; an out of
 * stock product can't be added.
 */
@Composable
fun ProductList(
    items: List<FtgProductItem>,
    onProductAdd: (FtgProductItem) -> Unit = {},
    onProductRemove: (FtgProductItem) -> Unit = {}
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // Compose rejects two items with the same key, so barcode plus component type must be
        // unique in the list. For barcode 123 and type X the key is "123_X", and it keeps a row's
        // state attached to its item when the list reorders.
        items(items, key = { it.barcode + "_" + it.componentType }) { item ->
            ProductRow(item, onProductAdd, onProductRemove)
            HorizontalDivider()
        }
    }
}

@Composable
private fun ProductRow(
    item: FtgProductItem,
    onProductAdd: (FtgProductItem) -> Unit,
    onProductRemove: (FtgProductItem) -> Unit
) {
    val product = item.product
    // A null product is handled like a loading one, so nothing below has to deal with a missing
    // product; the early return leaves the spinner as the whole row.
    if (product == null || item.state.isLoading()) {
        CircularProgressIndicator(Modifier.padding(16.dp))
        return
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight lets the text column take all the width the buttons leave, so a long name
        // wraps instead of pushing the controls off screen.
        Column(Modifier.weight(1f)) {
            Text(text = product.name)
            if (product.description.isNotEmpty()) Text(text = product.description)
            Text(text = product.priceWithCurrency)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // At quantity 0 only the plus button shows; from 1 upward the minus button and the
            // count appear before it.
            if (item.quantity > 0) {
                TextButton(onClick = { onProductRemove(item) }) { Text(text = "-") }
                Text(text = item.quantity.toString())
            }
            // Out of stock disables only adding. An item already in the cart keeps its minus
            // button, so its quantity can still be lowered.
            TextButton(onClick = { onProductAdd(item) }, enabled = !product.isOutOfStock) { Text(text = "+") }
        }
    }
}

/** Shown before the first products arrive. */
@Composable
fun LoadingPlaceholder() {
    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        CircularProgressIndicator()
    }
}

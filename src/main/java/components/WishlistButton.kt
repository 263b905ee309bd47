package components

import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The wishlist pages' full-width action button (e.g. the detail page's "Go to cart"). */
@Composable
fun WishlistButton(modifier: Modifier, text: String, enabled: Boolean, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled) {
        Text(text = text)
    }
}

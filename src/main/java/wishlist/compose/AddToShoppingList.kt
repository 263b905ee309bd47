/*
 * Shows each list as one tappable row with a divider under it. The row text is the list name, with
 * the localized default label in parentheses for the default list. The callback gets the tapped
 * list, and nothing else happens here.
 */
package wishlist.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2

/**
 * The shopper's lists [data] to add a product to, the default list marked; a tap on a list hands
 * it to [onSelectWishlist].
 */
@Composable
fun AddToShoppingList(data: List<WishlistV2>, onSelectWishlist: (WishlistV2) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth()) {
        // Rows are composed lazily as they scroll in. items gets no key here, so rows are
        // identified by position.
        items(data) { wishlist ->
            Text(
                if (wishlist.isDefault) "${wishlist.listName} (${LocalizedStrings.rememberLocalizedString(R.string.wishlist_default)})" else wishlist.listName,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelectWishlist(wishlist) }
                    .padding(vertical = 14.dp)
            )
            Divider()
        }
    }
}

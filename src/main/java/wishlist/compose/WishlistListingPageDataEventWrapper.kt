/*
 * Bundles the wishlist listing page's data with its click callbacks, so that one value can be
 * handed to the page. The wishlists State and the price-drop snapshot map are snapshot-backed, so
 * composables that read them recompose when they change. toString prints every property, and each
 * callback appears as its own lambda's toString.
 */
package wishlist.compose

import androidx.compose.runtime.State
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import androidx.compose.runtime.snapshots.SnapshotStateMap

data class WishlistListingPageDataEventWrapper(
    val wishlists: State<List<WishlistV2>>,
    val priceDropProducts: SnapshotStateMap<String, List<WishlistProduct>>,
    val onWishlistOptionsClicked: (WishlistV2) -> Unit,
    val onWishlistClicked: (WishlistV2) -> Unit,
    val onCreateNewWishlistClicked: () -> Unit
) {
    override fun toString(): String {
        return "WishlistListingPageDataEventWrapper(" +
                "wishlists=$wishlists, " +
                "priceDropProducts=$priceDropProducts, " +
                "onWishlistOptionsClicked=$onWishlistOptionsClicked, " +
                "onWishlistClicked=$onWishlistClicked, " +
                "onCreateNewWishlistClicked=$onCreateNewWishlistClicked)"
    }
}

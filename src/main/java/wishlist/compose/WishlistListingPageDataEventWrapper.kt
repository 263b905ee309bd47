package wishlist.compose

import androidx.compose.runtime.v3_2
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistProduct
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import g2.n_2

/**
 * Equality covers the three callbacks, so wrappers built with fresh lambda instances never compare
 * equal, even when wishlists and priceDropProducts match.
 */
data class WishlistListingPageDataEventWrapper(
    val wishlists: v3_2<List<WishlistV2>>,
    val priceDropProducts: n_2<String, List<WishlistProduct>>,
    val onWishlistOptionsClicked: (WishlistV2) -> Unit,
    val onWishlistClicked: (WishlistV2) -> Unit,
    val onCreateNewWishlistClicked: () -> Unit
) {
    /**
     * This override replaces the generated data-class toString, so add any new property here as
     * well.
     */
    override fun toString(): String {
        return "WishlistListingPageDataEventWrapper(" +
                "wishlists=$wishlists, " +
                "priceDropProducts=$priceDropProducts, " +
                "onWishlistOptionsClicked=$onWishlistOptionsClicked, " +
                "onWishlistClicked=$onWishlistClicked, " +
                "onCreateNewWishlistClicked=$onCreateNewWishlistClicked)"
    }
}

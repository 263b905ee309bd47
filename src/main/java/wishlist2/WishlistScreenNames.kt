/*
 * Holds the screen name "wishlist_detail" that trackWishlistItemCount passes to buildScreenEvent.
 */
package wishlist2

object WishlistScreenNames {
    val screenName: String
        get() = "wishlist_detail"
}

package callbacks

/**
 * Told when a product of a list was added to or removed from the wishlist.
 */
interface WishListCallback {
    fun onWishListChanged()
}

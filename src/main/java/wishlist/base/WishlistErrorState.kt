/*
 * Closed set of wishlist error kinds, each carrying a message.
 */
package wishlist.base

sealed class WishlistErrorState(private val message: String?) {

    class LimitReached(message: String) : WishlistErrorState(message)

    class GenericError(message: String) : WishlistErrorState(message)
}

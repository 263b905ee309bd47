/*
 * An immutable message with an error flag. It is built only through empty(), which has no text and
 * no error, or of().
 */
package wishlist.base

class WishlistMessage private constructor(private val message: String?, private val hasError: Boolean) {
    companion object {
        fun empty(): WishlistMessage {
            return WishlistMessage(null, false)
        }
        fun of(message: String, hasError: Boolean): WishlistMessage {
            return WishlistMessage(message, hasError)
        }
    }
}

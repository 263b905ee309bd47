/*
 * ActionProvider that exposes a delete callback and the observable State of its wishlist.
 */
package wishlist.compose

import androidx.compose.runtime.State
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ActionProvider

interface WishlistEvents : ActionProvider {
  val onDeleteFromWishlist: () -> Unit
  val wishlist: State<WishlistV2>
}

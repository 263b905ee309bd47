/*
 * Bundles the wishlist state, the callbacks and a shared progress flag for a delete-from-wishlist
 * dialog. As an ActionProvider it hands out onCloseDialog, not the delete callback.
 */
package wishlist.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ActionProvider

data class DeleteFromWishlistEventWrapper(
  val wishlist: State<WishlistV2>?,
  val onDeleteFromWishlist: () -> Unit,
  val onCloseDialog: () -> Unit,
  val doShowProgress: MutableState<Boolean>,
) : ActionProvider {
  override fun getAction(): () -> Unit = onCloseDialog
}

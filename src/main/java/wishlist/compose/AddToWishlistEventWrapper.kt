/*
 * Bundles the add-to-wishlist sheet's observed wishlists, its select, save, delete-and-create and
 * close callbacks, and a writable progress flag that starts as false; its ActionProvider action is
 * onCloseDialog.
 */
package wishlist.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ActionProvider

data class AddToWishlistEventWrapper(
    val wishlists : State<List<WishlistV2>>,
    val onSelectShoppingList : (WishlistV2) -> Unit,
    val onSaveAndSelectShoppingList : (String, Boolean) -> Unit,
    val onDeleteAndCreateNew : (String, String, Boolean) -> Unit,
    val onCloseDialog: () -> Unit,
    val doShowProgress: MutableState<Boolean> = mutableStateOf(false),
    ) : ActionProvider {
    /** The sheet's close action, as for the other wishlist sheets. */
    override fun getAction(): () -> Unit = onCloseDialog
}

package wishlist.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ActionProvider

/**
 * The edit sheets' actions and state. doShowProgress is writable so holders can
 * toggle progress, while wishlist is read-only.
 */
data class WishlistEditDataEventWrapper(
    val onRenameClicked : () -> Unit,
    val onSetDefaultClicked : () -> Unit,
    val onDeleteWishlistClicked : () -> Unit,
    val onCloseDialog: () -> Unit,
    val onSaveName: (String) -> Unit,
    val onDeleteWishlist: () -> Unit,
    val doShowProgress: MutableState<Boolean>,
    val wishlist: State<WishlistV2?>,
) : ActionProvider {
    /** The action is the close-dialog callback. */
    override fun getAction(): () -> Unit = onCloseDialog
}

package wishlist.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2
import wishlist.base.ActionProvider

/**
 * Overridden members satisfy the implemented interfaces. doShowProgress is writable so holders can
 * toggle progress, while wishlist is read-only.
 */
data class WishlistEditDataEventWrapper(
    val onRenameClicked : () -> Unit,
    val onSetDefaultClicked : () -> Unit,
    val onDeleteWishlistClicked : () -> Unit,
    override val onCloseDialog: () -> Unit,
    override val onSaveName: (String) -> Unit,
    override val onDeleteWishlist: () -> Unit,
    val doShowProgress: MutableState<Boolean>,
    override val wishlist: State<WishlistV2?>,
) : ActionProvider, WishlistEvents, CrossClickEvents

package wishlistui

import android.content.Context
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.cysanex.base.utils.SnackbarBuilder
import com.google.android.material.snackbar.Snackbar
import com.jalladex.carrefouruae.R

/** The note shown on a listing after a product's heart was tapped. */
object WishlistSnackbarHelper {

    /**
     * Tells that the product went into a wishlist ([isLiked]) or out of it, with an action to change
     * the wishlist it went to; [onDismissed] runs when the note goes away.
     */
    @JvmStatic
    fun showWishlistSnackbar(
        context: Context,
        parent: CoordinatorLayout,
        isLiked: Boolean,
        onChangeWishlist: () -> Unit,
        onDismissed: () -> Unit
    ) {
        val message = context.getString(if (isLiked) R.string.wishlist_item_added else R.string.wishlist_item_removed)
        val builder = SnackbarBuilder.init(context).withParent(parent).withColorType("TYPE_SUCCESS").withMessage(message)
        if (isLiked) {
            builder.withAction(context.getString(R.string.change_wishlist_option)) { onChangeWishlist() }
        }
        builder.buildSnackbar().addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                onDismissed()
            }
        }).show()
    }
}

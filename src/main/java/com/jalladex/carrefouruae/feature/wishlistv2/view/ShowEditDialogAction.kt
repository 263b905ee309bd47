/*
 * A callback that opens the edit-options bottom sheet for the wishlist currently held in the
 * activity's view model.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

import com.jalladex.carrefouruae.data.model.wishlistv2.WishlistV2

import wishlist.dialogs.EditWishlistOptionsBottomSheetFragment

internal class ShowEditDialogAction(
    private val activity: WishlistDetailActivityV2
) : () -> Unit? {

    override fun invoke(): Unit? {
        val selectedWishlist = activity.viewModel().wishlistLiveData.value as WishlistV2?

        if (selectedWishlist != null) {
            val dialog = EditWishlistOptionsBottomSheetFragment.newInstance(selectedWishlist)
            dialog.show(activity.supportFragmentManager, "EDIT DIALOG")
            return Unit
        }

        // Null rather than Unit means no wishlist was loaded and no dialog was shown.
        return null
    }
}

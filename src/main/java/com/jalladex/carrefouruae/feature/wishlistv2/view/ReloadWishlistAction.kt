/*
 * A no-argument callback that asks WishlistDetailActivityV2 to reload the wishlist of the activity
 * it holds.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

internal class ReloadWishlistAction(
    private val activity: WishlistDetailActivityV2
) : () -> Unit {

    override fun invoke() {
        WishlistDetailActivityV2.reloadWishlist(activity)
    }
}

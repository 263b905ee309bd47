/*
 * Zero-argument callback that calls WishlistActivityV2.reload, passing the held activity as
 * context.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

private class ReloadAction(private val activity: WishlistActivityV2) : () -> Unit {
    override fun invoke() = WishlistActivityV2.reload(mContext = activity)
}

/*
 * Zero-argument callback that finishes the held WishlistActivityV2 when invoked.
 */
package com.jalladex.carrefouruae.feature.wishlistv2.view

private class FinishAction(private val activity: WishlistActivityV2) : () -> Unit {
    override fun invoke() = activity.finish()
}

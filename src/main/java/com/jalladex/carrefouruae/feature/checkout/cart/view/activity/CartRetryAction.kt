/*
 * Retries a cart load with the same reloadCart call, LiveData and load flag as CartReloadAction.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

internal class CartRetryAction(private val activity: CartActivity) : () -> Unit {
    override fun invoke() {
        activity.reloadCart(activity.cartViewModel.getCartStateLiveData(), shouldLoadCart = true)
    }
}

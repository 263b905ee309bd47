/*
 * Reloads the cart by passing the view model's cart state LiveData to reloadCart with loading
 * requested.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

internal class CartReloadAction(private val activity: CartActivity) : () -> Unit {
    override fun invoke() {
        activity.reloadCart(activity.cartViewModel.getCartStateLiveData(), shouldLoadCart = true)
    }
}

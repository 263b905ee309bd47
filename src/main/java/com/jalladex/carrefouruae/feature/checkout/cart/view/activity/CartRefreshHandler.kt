/*
 * Asks the cart activity to refresh its cart when invoked.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

internal class CartRefreshHandler(private val activity: CartActivity) : Function0<Unit> {
    override fun invoke() {
        activity.refreshCart()
    }
}

/*
 * Forwards a header click to the cart activity's headerClicked method.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

internal class HeaderClickHandler(private val activity: CartActivity) : Function0<Unit> {
    override fun invoke() {
        activity.headerClicked()
    }
}

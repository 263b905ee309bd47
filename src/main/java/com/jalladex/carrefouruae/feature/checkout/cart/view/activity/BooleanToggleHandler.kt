/*
 * Passes a Boolean toggle value unchanged to the cart activity's onToggleChanged callback.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

internal class BooleanToggleHandler(private val activity: CartActivity) :
    Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        activity.onToggleChanged(enabled)
    }
}

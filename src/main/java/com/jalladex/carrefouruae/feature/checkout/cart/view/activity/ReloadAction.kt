package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

/**
 * Reloads the cart of the given activity, using the method's default argument.
 */
private class ReloadAction(private val activity: CartActivity) : () -> Unit {
    /**
     * Holds the activity strongly for as long as this action lives.
     */
    override fun invoke() {
        activity.reloadCart()
    }
}

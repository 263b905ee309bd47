/*
 * Zero-argument callback that forwards each place-order click to the activity's
 * onPlaceOrderButtonClick handler.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.onPlaceOrderButtonClick].
 */
class CheckoutPlaceOrderClickFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onPlaceOrderButtonClick()
    }
}

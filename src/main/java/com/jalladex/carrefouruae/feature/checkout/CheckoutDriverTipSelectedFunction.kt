/*
 * Forwards the chosen tip string unchanged to onDriverTipSelected; it does no parsing or
 * validation.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.onDriverTipSelected].
 */
class CheckoutDriverTipSelectedFunction(
    private val activity: CheckoutActivity,
) : Function1<String, Unit> {
    override fun invoke(tip: String) {
        activity.onDriverTipSelected(tip)
    }
}

/*
 * Adapts a one-argument callback so that each AvailablePaymentMode the caller picks is passed
 * unchanged to the activity's onPaymentModeSelected; the adapter keeps no state.
 */
package com.jalladex.carrefouruae.feature.checkout

import com.jalladex.persistence.data.checkout.cart.entry.AvailablePaymentMode

/**
 * Function reference to [CheckoutActivity.onPaymentModeSelected].
 */
class CheckoutPaymentModeSelectedFunction(
    private val activity: CheckoutActivity,
) : Function1<AvailablePaymentMode, Unit> {
    override fun invoke(paymentMode: AvailablePaymentMode) {
        activity.onPaymentModeSelected(paymentMode)
    }
}

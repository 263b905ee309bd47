/*
 * Zero-argument callback that calls the activity's recallSetPaymentMode each time it is invoked.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.recallSetPaymentMode].
 */
class CheckoutRecallPaymentModeFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.recallSetPaymentMode()
    }
}

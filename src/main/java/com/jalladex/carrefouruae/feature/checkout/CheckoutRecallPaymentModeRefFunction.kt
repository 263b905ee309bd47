/*
 * Behaves like CheckoutRecallPaymentModeFunction: each invocation calls recallSetPaymentMode on
 * the activity it holds.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.recallSetPaymentMode].
 */
class CheckoutRecallPaymentModeRefFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.recallSetPaymentMode()
    }
}

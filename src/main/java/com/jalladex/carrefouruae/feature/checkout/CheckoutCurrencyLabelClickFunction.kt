/*
 * Zero-argument callback that forwards each invocation to the activity's onCurrencyLabelClick and
 * holds no state of its own.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.onCurrencyLabelClick].
 */
class CheckoutCurrencyLabelClickFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onCurrencyLabelClick()
    }
}

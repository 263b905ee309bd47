/*
 * Zero-argument callback that forwards each invocation to the activity's removePromoCode.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.removePromoCode].
 */
class CheckoutRemovePromoCodeFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.removePromoCode()
    }
}

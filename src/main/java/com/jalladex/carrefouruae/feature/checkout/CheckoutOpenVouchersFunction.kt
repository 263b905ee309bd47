/*
 * Zero-argument callback that delegates each invocation to the activity's openAvailableVoucher and
 * passes no arguments.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.openAvailableVoucher].
 */
class CheckoutOpenVouchersFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.openAvailableVoucher()
    }
}

/*
 * Zero-argument callback that triggers getAvailableVouchers on the activity and returns nothing to
 * its caller.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.getAvailableVouchers].
 */
class CheckoutGetAvailableVouchersFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.getAvailableVouchers()
    }
}

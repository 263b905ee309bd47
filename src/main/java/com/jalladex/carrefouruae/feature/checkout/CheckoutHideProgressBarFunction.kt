/*
 * Zero-argument callback that delegates to the activity's hideProgressBar each time it is invoked.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.hideProgressBar].
 */
class CheckoutHideProgressBarFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.hideProgressBar()
    }
}

/*
 * Zero-argument callback that calls the activity's showProgressBar on each invocation.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.showProgressBar].
 */
class CheckoutShowProgressBarFunction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.showProgressBar()
    }
}

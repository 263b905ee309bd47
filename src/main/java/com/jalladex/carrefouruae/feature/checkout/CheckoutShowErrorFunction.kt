/*
 * Passes a possibly null error message to the activity's showError; a null message is forwarded,
 * not replaced.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Function reference to [CheckoutActivity.showError].
 */
class CheckoutShowErrorFunction(
    private val activity: CheckoutActivity,
) : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        activity.showError(message)
    }
}

/*
 * Callback that closes the checkout screen by calling finish on the activity.
 */
package com.jalladex.carrefouruae.feature.checkout

/**
 * Finishes [activity].
 */
class CheckoutFinishActivityAction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}

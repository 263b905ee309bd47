package com.jalladex.carrefouruae.feature.checkout

/**
 * Clears the listener of the payment failure sheet, dismisses it and drops the reference.
 */
class CheckoutPaymentFailureDismissAction(
    private val activity: CheckoutActivity,
) : Function0<Unit> {
    override fun invoke() {
        // Listener cleared before dismissing, so the sheet cannot call back while it closes.
        activity.tradeInBottomSheet?.setListener(null)
        activity.checkoutEventListener.onTermsAccepted(true)
        activity.tradeInBottomSheet?.dismiss()
        // Reference dropped so later calls through the field do nothing.
        activity.tradeInBottomSheet = null
    }
}

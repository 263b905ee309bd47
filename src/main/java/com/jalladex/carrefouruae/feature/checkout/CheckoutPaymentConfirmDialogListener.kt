/*
 * Handles the buttons of a feedback dialog. The confirm button acts on the activity in a way
 * chosen by the payment mode string the listener was built with. The negative button does nothing.
 */
package com.jalladex.carrefouruae.feature.checkout

import feedback.FeedbackDialog

/**
 * Dialog listener that acts on [paymentMode] when the positive button is clicked.
 */
class CheckoutPaymentConfirmDialogListener(
    private val paymentMode: String,
    private val activity: CheckoutActivity,
) : FeedbackDialog.ButtonListener {
    override fun onPositiveButtonClick() {
        // Only three exact mode strings trigger an action; for any other value the positive click
        // does nothing.
        when (paymentMode) {
            "101_express" -> activity.inStoreNavigationViewModel.setExpressEnabled(true)
            "101_cnc" -> {
                activity.hideProgressBar()
                val cartData = activity.cartDataLiveData.getValue()
                // The store is null when no cart data has been loaded, and applyCncStore is still
                // called with that null.
                val store =
                    if (cartData != null) {
                        cartData.getStoreFromCNCShipment()
                    } else {
                        null
                    }
                activity.applyCncStore(true, store)
            }

            "101_standard" -> {
                activity.hideProgressBar()
                activity.updateCheckoutState(false)
            }
        }
    }

    override fun onNegativeButtonClick() { /* no-op */
    }
}

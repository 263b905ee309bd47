package com.jalladex.carrefouruae.feature.checkout

import com.teldatec.features.payment.view.non_hosted_cyberource.SaveCreditCardWebView

/**
 * Function reference to [CheckoutActivity.updateSaveCreditCardWebViewProperty].
 */
class CheckoutSaveCardWebViewUpdater(
    private val activity: CheckoutActivity,
) : Function1<SaveCreditCardWebView, Unit> {
    override fun invoke(webView: SaveCreditCardWebView) {
        // Passes the web view through unchanged; any setup happens in the activity.
        activity.updateSaveCreditCardWebViewProperty(webView)
    }
}

/*
 * Takes a CyberSourceSaveCardView, the type that CheckoutCyberourceViewFactory creates, and hands
 * it unchanged to the activity's updateSaveCreditCardWebViewProperty.
 */
package com.jalladex.carrefouruae.feature.checkout

import com.teldatec.features.payment.view.non_hosted_cyberource.CyberSourceSaveCardView

/**
 * Function reference to [CheckoutActivity.updateSaveCreditCardWebViewProperty].
 */
class CheckoutSaveCardWebViewUpdater(
    private val activity: CheckoutActivity,
) : Function1<CyberSourceSaveCardView, Unit> {
    override fun invoke(webView: CyberSourceSaveCardView) {
        activity.updateSaveCreditCardWebViewProperty(webView)
    }
}

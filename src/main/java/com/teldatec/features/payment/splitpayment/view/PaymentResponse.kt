package com.teldatec.features.payment.splitpayment.view

import android.app.Activity
import android.net.Uri
import app.config.env.FlutterConstants

/**
 * Closes a split payment's web page once the gateway lands on the payment response URL: RESULT_OK
 * when its decision is ACCEPT, RESULT_CANCELED otherwise. False for every other URL, which the
 * web view then loads itself.
 */
internal fun Activity.finishOnPaymentResponse(url: String?): Boolean {
    if (url == null || !url.startsWith(FlutterConstants.getPaymentResponseUrl(), ignoreCase = true) || isFinishing) return false
    val decision = Uri.parse(url).getQueryParameter("decision")
    setResult(if (decision.equals("ACCEPT", ignoreCase = true)) Activity.RESULT_OK else Activity.RESULT_CANCELED)
    finish()
    return true
}

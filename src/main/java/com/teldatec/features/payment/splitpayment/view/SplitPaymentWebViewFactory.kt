/*
 * Creates the split-payment WebView: it sizes the view to fill its parent, applies the activity's
 * shared configuration, attaches the activity's PaymentWebViewClient and then loads the content
 * string.
 */
package com.teldatec.features.payment.splitpayment.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

internal class SplitPaymentWebViewFactory(
    private val activity: SplitPaymentWebActivity,
    private val content: String,
) : Function1<Context, WebView> {
    override fun invoke(it: Context): WebView =
        WebView(activity).apply {
            val layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            setLayoutParams(layoutParams)

            SplitPaymentWebActivity.configureWebView(activity, this)
            webViewClient = activity.PaymentWebViewClient()
            loadData(content, "", "")
        }
}

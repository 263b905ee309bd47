/*
 * Builds a WebView that fills its parent for the Tabby payment page. It enables JavaScript, DOM
 * storage and file access, and exposes the activity's HtmlOutInterface to page scripts as HTMLOUT.
 * It also attaches the activity's page client and the chrome client from createChromeClient, then
 * loads the content string.
 */
package com.teldatec.features.payment.splitpayment.view

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

internal class TabbyWebViewFactory(
    private val activity: TabbySplitPaymentWebActivity,
    private val content: String,
) : Function1<Context, WebView> {
    override fun invoke(it: Context): WebView =
        WebView(activity).apply {
            layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )

            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true

            // The interface is added before loadData, so scripts in the loaded page can reach
            // HTMLOUT.
            addJavascriptInterface(activity.HtmlOutInterface(), "HTMLOUT")
            webViewClient = activity.PaymentWebViewClient()
            webChromeClient = TabbySplitPaymentWebActivity.createChromeClient(activity)

            loadData(
                content,
                "",
                "",
            )
        }
}

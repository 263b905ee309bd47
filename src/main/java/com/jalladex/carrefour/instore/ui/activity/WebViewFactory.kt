/*
 * Builds a WebView that fills its parent, configures it through the activity, then passes it to
 * onCreated before returning it.
 */
package com.jalladex.carrefour.instore.ui.activity

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

class WebViewFactory(
    private val activity: InStoreV3PaymentWebActivity,
    private val onCreated: (WebView) -> Unit
) : (Context) -> WebView {

    override fun invoke(context: Context): WebView {
        val webView = WebView(activity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // initWebView runs before onCreated, so the callback receives an already configured view.
        activity.initWebView(webView)
        onCreated(webView)
        return webView
    }
}

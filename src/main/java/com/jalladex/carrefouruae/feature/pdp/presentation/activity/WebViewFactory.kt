/*
 * Builds a WebView that fills its parent, lets the activity apply its settings, and then starts
 * loading the given page.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

/**
 * Creates a full-size WebView that is configured by the activity and loads [url].
 */
internal class WebViewFactory(
    private val activity: PdpWebViewActivity,
    private val url: String
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView {
        // The view is created with the activity, not with the context passed to invoke.
        val webView = WebView(activity)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Configuration runs before loadUrl, so the activity's settings are in place when the
        // first request starts.
        activity.configureWebView(webView)
        webView.loadUrl(url)
        return webView
    }
}

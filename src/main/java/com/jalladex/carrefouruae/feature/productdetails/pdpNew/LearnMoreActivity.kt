package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cysanex.base.presentation.BaseActivity

/**
 * The "learn more" page of a product-page promotion banner: the banner's web page under the
 * banner's title ("learn_more_url", "learn_more_title" in the intent). Links open in the same view.
 */
class LearnMoreActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("learn_more_title").orEmpty()
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("learn_more_url")?.takeIf { it.isNotBlank() }?.let { webView.loadUrl(it) }
    }
}

package com.jalladex.carrefouruae.feature.privacypolicy.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R

/**
 * The privacy policy of the country's store in a web view: the configured privacy notice, else the
 * store's default privacy page; with EXTRA_URL, that page (the account deletion's).
 */
class PrivacyPolicyActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.privacy_policy)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the policy open in this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = intent.getStringExtra(EXTRA_URL) ?: CountryConfigHelper.getOneTrustPrivacyPolicyUrl()
            ?: CountryConfigHelper.getTermsAndConditionLink(this)
        url?.let { webView.loadUrl(it) }
    }

    companion object {
        const val EXTRA_URL = "url"
    }
}

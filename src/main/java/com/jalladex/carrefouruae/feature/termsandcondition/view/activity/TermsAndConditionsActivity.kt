package com.jalladex.carrefouruae.feature.termsandcondition.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R

/**
 * The terms and conditions page of the country's store in a web view; with the "isShare" extra set,
 * the terms of the SHARE rewards programme instead, and with "ReturnPolicies" the returns privacy
 * policy. A "title" extra replaces the screen's title.
 */
class TermsAndConditionsActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isShare = intent.getBooleanExtra("isShare", false)
        val isReturnPolicies = intent.getBooleanExtra("ReturnPolicies", false)
        title = intent.getStringExtra("title") ?: getString(R.string.term_and_condition)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the terms open in this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val url = if (isShare) {
            CountryConfigHelper.getShareRewardsTermsUrl()
        } else if (isReturnPolicies) {
            CountryConfigHelper.getReturnsPrivacyPolicyUrl(this)
        } else {
            CountryConfigHelper.getTermsAndConditionLink(this)
        }
        url?.let { webView.loadUrl(it) }
    }
}

package com.jalladex.carrefouruae.feature.more.about.us.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.country.CountryConfigHelper
import com.jalladex.carrefouruae.R

/**
 * The "about us" page of the country's store (its configured link) in a web view.
 */
class AboutUsActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.more_about_us_label)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Links inside the page open in this screen rather than in a browser.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        CountryConfigHelper.getAboutUsLink(this)?.let { webView.loadUrl(it) }
    }
}

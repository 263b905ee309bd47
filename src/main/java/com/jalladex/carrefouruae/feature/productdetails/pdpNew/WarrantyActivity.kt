/*
 * Shows a warranty web page inside a WebView under a toolbar with an up button. onCreate inflates
 * the layout and then calls loadWarrantyPage, which attaches WarrantyWebViewClient to the WebView
 * and loads the extended warranty link from CountryConfigHelper's country config. The client shows
 * the activity's progress indicator when a page starts loading, hides it when the page finishes,
 * and keeps every followed link inside the same WebView. The companion builds the launching Intent
 * and stores the given link as an extra.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import app.analytics3.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.BaseActivity
import app.country.CountryConfigHelper
import display.DisplayUtils

class WarrantyActivity : BaseActivity() {
    companion object Navigator {
        private const val EXTENDED_WARRANTY_LINK_KEY = "extended_warranty_link"

        fun intent(extendedWarrantyLink: String, context: Context): Intent =
            Intent(context, WarrantyActivity::class.java).apply {
                putExtra(EXTENDED_WARRANTY_LINK_KEY, extendedWarrantyLink)
            }
    }

    /**
     * It is an inner class so it can call the enclosing activity's showProgress and hideProgress
     * around each page load.
     */
    private inner class WarrantyWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, ulr: String, favicon: Bitmap?) {
            super.onPageStarted(view, ulr, favicon)
            showProgress()
        }

        /**
         * Loading the URL here and returning true keeps navigation in this WebView instead of
         * handing it to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, ulr: String): Boolean {
            view.loadUrl(ulr)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideProgress()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWarrantyPage() {
        // The layout must be set first, so onCreate calls this after setContentView; if the view
        // is absent, nothing is configured or loaded.
        val warrantyWebView = findViewById<WebView>(R.id.wvWarranty) ?: return
        showProgress()
        warrantyWebView.webViewClient = WarrantyWebViewClient()
        warrantyWebView.settings.javaScriptEnabled = true
        // A cached copy is used whenever one exists, even if it is stale, and the network is used
        // only when there is none.
        warrantyWebView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        DisplayUtils.configureWebView(warrantyWebView)
        val localCountryData = CountryConfigHelper.getCountryConfig()
        // No page is loaded when the config or its link is null.
        localCountryData?.extendedWarrantyLink?.let {
            warrantyWebView.loadUrl(it)
        }
    }


    override fun setupToolbar(toolbar: Toolbar, titleText: TextView?) {
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }
        onTitleUpdated(getString(R.string.activity_title_about_warranty))
    }

    fun usesDrawer(): Boolean {
        return false
    }

    override fun logScreenOpenEvent() {
        AnalyticsTracker.sendScreenView(this, "/my_account/About the Warranty")
    }

    fun getMenuRes(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_warranty)
        loadWarrantyPage()
    }

    override fun onSupportNavigateUp(): Boolean {
        val view = this.currentFocus

        if (view != null) {
            // Hides the soft keyboard of the focused view so it does not stay open after leaving.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        // Returning true marks the up action as handled once back navigation has run.
        onBackPressed()
        return true
    }
}

/*
 * Shows the country's store finder web page in a WebView, with a loader over it until the page
 * becomes visible. initiView calls setupWebView, which reads the URL from the country config and
 * starts the load, then attaches the client and settings. The WebViewClient callbacks show and
 * hide the loader for each later page navigation.
 */
package com.jalladex.carrefouruae.feature.findstore

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.country.CountryConfigHelper
import databinding.FragmentFindStoreBinding
import com.jalladex.carrefouruae.R
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BundleBuilder

class FindStoreFragment : DisposableBindingFragment<FragmentFindStoreBinding>() {

    override fun getLayout(): Int {
        return R.layout.fragment_find_store
    }

    override fun initiView() {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        binding.loader.show()
        val countryConfigData = CountryConfigHelper.getCountryConfig()
        // If the config or its findStoreLink is null, no page is loaded, onPageCommitVisible never
        // fires, and the loader stays on screen.
        countryConfigData?.let {
            it.findStoreLink?.let {
                binding.webView.loadUrl(it)
            }
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.loader.show()
            }

            // Hides the loader as soon as the new page's content is about to be drawn, before all
            // of its resources have loaded.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                binding.loader.hide()
            }
        }
        binding.webView.settings.javaScriptEnabled = true
        // LOAD_NO_CACHE, together with clearCache(true) below, makes each visit fetch the page
        // from the network instead of reusing stored copies.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.domStorageEnabled = true
        binding.webView.clearCache(true)
    }

    companion object {
        fun create() = BundleBuilder.create().attachTo(FindStoreFragment())
    }
}

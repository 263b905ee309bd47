/*
 * Shows a digital leaflet in a WebView and links it back to native screens. setupWebView picks one
 * of two WebViewClient setups based on the leaflet_type feature value, registers a
 * LeafletWebBridge under the name WebAppInterface, and then loads the leaflet URL. The default
 * client hides page controls, reports the current page and turns taps on links carrying product
 * JSON into product detail screens. The PUBLITAS client forwards window messages to the bridge.
 * LeafletFragmentFactory fills the leaflet fields from the fragment arguments in onCreate.
 */
package com.jalladex.carrefouruae.feature.digitalleaflet

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.data.model.digitalleaflet.Leaflet
import com.jalladex.carrefouruae.data.model.digitalleaflet.LeafletLabel
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.DisposableBindingFragment
import com.cysanex.base.utils.BundleBuilder
import databinding.FragmentDigitalLeafletBinding
import app.widget.hide
import app.widget.show
import leaflet.LeafletAnalytics
import leaflet.LeafletWebBridge
import logging.Logger
import org.json.JSONObject
import java.net.URLDecoder

class DigitalLeafletFragment : DisposableBindingFragment<FragmentDigitalLeafletBinding>() {
    /**
     * Created in setupWebView with the leaflet's page count and null until then, so every use goes
     * through ?.
     */
    var webAppInterface: LeafletWebBridge? = null
        private set
    var leaflet: Leaflet? = null
    var leafletLabel: LeafletLabel? = null
    /**
     * Used only for cart analytics when a product link is tapped; when it is null, no tracking is
     * sent.
     */
    var userLoginInfo: String? = null
    override fun getLayout() = R.layout.fragment_digital_leaflet

    override fun initiView() {
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        binding.loader.show()
        // The client is chosen before loadUrl below so the first page load already goes through
        // it; any value other than PUBLITAS gets the default client.
        if (FeatureToggleHelperImp.getFeatureAsString(LEAFLET_TYPE) == PUBLITAS) {
            setupPublitasWebViewClient()
        } else {
            setupDefaultWebViewClient()
        }
        webAppInterface = LeafletWebBridge(this, leaflet?.totalPageCount)
        binding.webView.settings.javaScriptEnabled = true
        // No-cache mode together with clearCache below makes each open fetch the leaflet again
        // instead of reusing stored content.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.domStorageEnabled = true
        binding.webView.clearCache(true)
        // The bridge is added before loadUrl so the page, including the scripts injected in
        // onPageFinished, can call WebAppInterface on its first load.
        webAppInterface?.let {
            binding.webView.addJavascriptInterface(it, "WebAppInterface")
        }
        // With a null or empty URL nothing is loaded, so the loader shown above stays visible.
        if (!leaflet?.leafletUrl.isNullOrEmpty()) {
            leaflet?.leafletUrl?.let {
                binding.webView.loadUrl(it)
            }
        }
    }

    // Setup WebViewClient for default leaflet type
    private fun setupDefaultWebViewClient() {
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.loader.hide()
                // Runs after every finished page. It hides the first topbar-button__icon element
                // and the inputPageSelector field when they exist, then passes the selector's
                // value to the bridge's getValue.
                binding.webView.loadUrl("javascript:if (typeof(document.getElementsByClassName('topbar-button__icon')[0]) != 'undefined' && document.getElementsByClassName('topbar-button__icon')[0] != null){document.getElementsByClassName('topbar-button__icon')[0].style.display = 'none';}  void 0")
                binding.webView.loadUrl("javascript:if (typeof(document.getElementById('inputPageSelector')) != 'undefined' &&document.getElementById('inputPageSelector')!= null){document.getElementById('inputPageSelector').style.display = 'none';}  void 0")
                binding.webView.loadUrl("javascript:WebAppInterface.getValue(document.getElementById('inputPageSelector').value);")
                // The toast text comes from the page query parameter, so ...?page=4 shows 4, and
                // without that parameter page 1 is assumed. Any earlier toast is cancelled first
                // so toasts do not pile up.
                val uri = Uri.parse(url)
                try {
                    if (uri.queryParameterNames.contains(QUERY_PARAM_NAME_PAGE)) {
                        uri.getQueryParameter(QUERY_PARAM_NAME_PAGE)?.let {
                            webAppInterface?.toast?.cancel()
                            webAppInterface?.showPageToast(it)
                        }
                    } else {
                        webAppInterface?.toast?.cancel()
                        webAppInterface?.showPageToast("1")
                    }
                } catch (e: UnsupportedOperationException) {
                    e.printStackTrace()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.loader.show()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    url.let {
                        val parsedUrl = Uri.parse(url).schemeSpecificPart
                        val decodedUrl = URLDecoder.decode(parsedUrl, "UTF-8")
                        val jsonResponse = decodedUrl.substring(2)
                        val jsoObject = JSONObject(jsonResponse)
                        context?.startActivity(
                            ProductDetailActivity.newIntent(
                                context,
                                jsoObject.getString("productId")
                            )
                        )
                        // Cart tracking runs after the product screen is started, and only when
                        // both context and userLoginInfo are present.
                        context?.let { safeContext ->
                            userLoginInfo?.let { safeUserLoginInfo ->
                                LeafletAnalytics(safeContext).trackCartIconClicked(safeUserLoginInfo)
                            }
                        }
                    }
                    // Returning true stops the WebView from loading the link itself. Any parse
                    // failure, such as a plain web link or JSON without productId, lands in the
                    // catch, which returns false so the WebView navigates as usual.
                    return true
                } catch (exp: java.lang.Exception) {
                    Logger.logError(Log.getStackTraceString(exp))
                    return false
                }
            }
        }
    }

    // Setup WebViewClient for Publitas-based leaflet type
    private fun setupPublitasWebViewClient() {
        // The user agent changes before any page loads, so the first request already carries the
        // tag.
        appendUserAgent()  // Add custom user agent for Publitas
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                binding.loader.show()
            }

            override fun onPageFinished(view: WebView, url: String) {
                binding.loader.hide()
                // The window.publitasListenerAdded flag stops repeated onPageFinished calls on the
                // same document from adding a second message listener. Each message's data goes to
                // the bridge's onPublitasStateChange.
                view.loadUrl(
                    "javascript:(function() {" +
                            "if (!window.publitasListenerAdded) {" +
                            "window.addEventListener ('message', function(event) {" +
                            "WebAppInterface.onPublitasStateChange(event.data);" +
                            "});" +
                            "window.publitasListenerAdded = true;" +
                            "}" +
                            "})()"
                )
            }
        }
    }

    // Add custom user agent for Publitas leaflets
    private fun appendUserAgent() {
        with(binding.webView.settings) {
            // Keeps the WebView's existing user agent and appends the bracketed CUSTOM_UA tag with
            // a version suffix.
            userAgentString = "$userAgentString [$CUSTOM_UA/25.8.2]"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the arguments into leaflet, leafletLabel and userLoginInfo, which setupWebView
        // and the link handler read later.
        LeafletFragmentFactory.applyArguments(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any page toast so it does not stay on screen once the view is gone.
        webAppInterface?.toast?.cancel()
    }

    object LeafletFragmentFactory {
        private const val LEAFLET_EXTRA = "extra_leaflet"
        private const val LEAFLET_LABEL_EXTRA = "extra_leaflet_lable"
        private const val LEAFLET_COMP_EXTRA = "extra_leaflet_comp"
        private const val LEAFLET_COMP_KEY = "extra_leaflet_comp"
        private const val USER_LOGIN_EXTRA = "is_user_login"
        /**
         * The keys written here must match the ones read in applyArguments; the new fragment is
         * returned with the bundle attached as its arguments.
         */
        fun newInstance(
            leaflet: Leaflet,
            leafletLabel: LeafletLabel,
            userLoginInfo: String
        ): DigitalLeafletFragment {
            return BundleBuilder.create()
                .putParcelable(LEAFLET_EXTRA, leaflet)
                .putParcelable(LEAFLET_LABEL_EXTRA, leafletLabel)
                .putString(USER_LOGIN_EXTRA, userLoginInfo)
                .attachTo(DigitalLeafletFragment())
        }

        fun applyArguments(fragment: DigitalLeafletFragment) {
            // When there are no arguments, the fields keep their current values.
            fragment.arguments?.let {
                fragment.leafletLabel = it.getParcelable(LEAFLET_LABEL_EXTRA)
                fragment.leaflet = it.getParcelable(LEAFLET_EXTRA)
                fragment.userLoginInfo = it.getString(USER_LOGIN_EXTRA)
            }
        }
    }

    companion object {
        private const val QUERY_PARAM_NAME_PAGE = "page"
        private const val CUSTOM_UA = "Publitas Web View Integration"
        private const val PUBLITAS = "publitas"
        private const val LEAFLET_TYPE = "leaflet_type"
    }
}

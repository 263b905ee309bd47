/*
 * Shows a shipment tracking web page, whose address comes from the "shipment_tracking_url" intent
 * extra, inside a WebView under a titled toolbar. onCreate injects dependencies through a lazily
 * built component, reads the URL, inflates the layout, sets up the toolbar and then calls
 * setupWebView. The WebView client shows the progress overlay when a page starts loading and hides
 * it when the page finishes. It also keeps the user on the tracking page by cancelling every
 * navigation that is not a redirect. onDestroy takes the WebView out of its parent and destroys
 * it.
 */
package com.teldatec.features.postorder.detail.view.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import session.AppSession
import app.di4.AppContextModule
import com.cysanex.base.R.color
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseComponentProviderActivity
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R.string
import javax.inject.Inject
import shipment.analytics.ShipmentTracker
import postorder.ui.binding.OrderTrackingWebviewBinding
import app.postorder.di.PostOrderComponent
import app.postorder.di.PostOrderComponent2
import app.rewards.modules.PostOrderModule
import statusbar.StatusBarHelper

class TrackingWebViewActivity : BaseComponentProviderActivity<PostOrderComponent2>() {

    @Inject
    lateinit var orderHistoryAnalytics: ShipmentTracker

    private lateinit var binding: OrderTrackingWebviewBinding
    var shipmentTrackingUrl: String? = null
        private set

    /**
     * Cached component, so the builder chain in getComponent runs only on the first call and later
     * calls return the same instance.
     */
    private var mComponent: PostOrderComponent2? = null

    override fun getComponent(): PostOrderComponent2? {
        if (mComponent == null) {
            mComponent =
                PostOrderComponent.builder()
                    .appModule(
                        AppContextModule(AppSession.getInstance())
                    ).build()
                    .subcomponentBuilder(PostOrderModule())
        }
        return mComponent!!
    }

    override fun logScreenOpenEvent() {
        orderHistoryAnalytics.sendTrackShipment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so orderHistoryAnalytics is already set when any
        // base-class code in onCreate uses it.
        getComponent()?.inject(this)
        super.onCreate(savedInstanceState)
        // Stays null when the intent has no extras or no value under this key.
        shipmentTrackingUrl = intent?.extras?.getString("shipment_tracking_url")
        binding = OrderTrackingWebviewBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, color.colorF7F8F9))
        binding.toolbarLayout.setNewJourneyEnabled(FeatureToggleHelperImp.isNewCarrefourNowJourneySupported())
        setSupportActionBar(binding.toolbarLayout.toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbarLayout.title.text = getString(string.track_my_order)
        binding.toolbarLayout.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // The overlay is shown before any page has started loading. When the URL is null or empty,
        // nothing is loaded here.
        showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
        if (!shipmentTrackingUrl.isNullOrEmpty()) {
            binding.webView.loadUrl(shipmentTrackingUrl!!)
        }
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished( view : WebView , url : String ) {
                hideProgressBar(binding.progressLayout.root)
            }

            override fun onPageStarted( view : WebView , url : String , favicon : Bitmap? ) {
                showProgressBar(binding.progressLayout.progressImage, binding.progressLayout.root)
            }

            // Every navigation other than a server redirect is sent back to the tracking page
            override fun shouldOverrideUrlLoading( view : WebView? , request : WebResourceRequest? ) : Boolean {
                // Returning false lets the WebView follow server redirects itself.
                if (request?.isRedirect == true) {
                    return false
                }
                // Returning true stops the WebView from loading the requested page, and the
                // tracking URL is loaded in its place.
                if (shipmentTrackingUrl != null && view != null) {
                    view.loadUrl(shipmentTrackingUrl!!);
                }
                return true
            }
        }

        // The shared defaults are applied first, so the settings below take precedence over any
        // value the helper set for the same option.
        val webSettings: WebSettings = binding.webView.apply {
            StringUtils2.applyWebViewDefaults(this)
        }.settings
        webSettings.setJavaScriptEnabled(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        // No-cache mode, together with clearCache(true) (which also clears disk files), makes the
        // page fetch its tracking data from the network each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSettings.setDomStorageEnabled(true)
        binding.webView.clearCache(true)
    }



    override fun onSupportNavigateUp(): Boolean {
        // The keyboard is hidden using the focused view's window token. When nothing has focus,
        // this step is skipped and the back navigation still runs.
        currentFocus?.let { view ->
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
                hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        binding.webView?.let {
            (it.parent as ViewGroup)?.removeView(it)
            it.destroy()
        }
        super.onDestroy()
    }
}

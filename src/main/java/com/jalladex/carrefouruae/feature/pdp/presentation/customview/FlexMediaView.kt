/*
 * Shows either an embedded web page of rich product media or a product image gallery, depending on
 * a flex-media response. The WebView is set up once during construction. loadFlexMedia then
 * switches between the two children on each call. Every access goes through the nullable binding,
 * so if inflation fails because no WebView provider exists, the view stays empty and later calls
 * do nothing.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.customview

import android.content.Context
import android.net.Uri
import android.util.AndroidRuntimeException
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebSettings
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.country.CountryConfigHelper
import app.pdp.adapters.ProductGalleryAdapter
import app.widget.hide
import app.widget.show
import logging.Logger
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.domain.contract.ProductContract
import com.jalladex.carrefouruae.feature.pdp.domain.model.FlexDataResponse
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import databinding.LayoutFlexMediaBinding

class FlexMediaView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var binding: LayoutFlexMediaBinding? = null

    companion object {
        /**
         * Feature-toggle key that lets the gallery fallback appear.
         */
        private const val FEATURE_FLEX_BANNER = "flex_banner"
    }

    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).apply {
            // Inflation is wrapped because creating the WebView throws AndroidRuntimeException
            // when no provider is installed. The error is logged, and binding is left null.
            try {
                binding = DataBindingUtil.inflate(this, R.layout.layout_flex_media, this@FlexMediaView, true)

                binding?.wvFlexMedia?.also {
                    // JavaScript and DOM storage are enabled for the embedded content. Caching is
                    // turned off and the cache is cleared, so each load fetches the page again.
                    it.settings.javaScriptEnabled = true
                    it.settings.loadWithOverviewMode = true
                    it.settings.useWideViewPort = false
                    it.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                    it.settings.domStorageEnabled = true
                    it.clearCache(true)
                }
            } catch (ex: AndroidRuntimeException) {
                Logger.error("Failed to load WebView provider: No WebView installed")
            }
        }
    }

    fun loadFlexMedia(flexMedia: FlexDataResponse?, currentProduct: ProductContract) {
        // A null response or any other event than "matchhit" (ignoring case) takes the gallery
        // branch.
        if (flexMedia?.event.equals("matchhit", true)) {
            binding?.wvFlexMedia?.show()
            // The page address is a fixed base URL plus path segments from the country's flix
            // configuration and the product bar code, appended in the order written.
            Uri.parse("https://media.flixcar.com/delivery/webcall/content/").buildUpon().also {
                it.appendPath(CountryConfigHelper.getFlexflix()?.distributor.toString())
                it.appendPath(CountryConfigHelper.getFlexflix()?.mainLanguage)
                it.appendPath("ean")
                it.appendPath(currentProduct.barCode)
                it.appendPath("mpn")
                it.appendPath(currentProduct.barCode)
            }.build().toString().also { url -> binding?.wvFlexMedia?.loadUrl(url) }
            // The gallery is hidden while the web media is shown, and the else branch can show it
            // again later.
            binding?.rvGallery?.hide()
        } else {
            binding?.wvFlexMedia?.hide()
            // With the toggle off, neither child is shown after the WebView is hidden.
            if (FeatureToggleHelperImp.isFeatureSupported(FEATURE_FLEX_BANNER)) {
                binding?.rvGallery?.also { rvGallery ->
                    // Fill the gallery only once
                    if (rvGallery.childCount == 0 && !currentProduct.galleryList.isNullOrEmpty()) {
                        rvGallery.adapter = ProductGalleryAdapter(currentProduct.galleryList)
                        rvGallery.show()
                    } else if (rvGallery.adapter != null) {
                        rvGallery.show()
                    }
                }
            }
        }
    }
}

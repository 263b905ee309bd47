package com.jalladex.carrefouruae.feature.promotion.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.databinding.FragmentPromotionDetailBinding
import logging.Logger
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.CarrefourApplication
import com.jalladex.carrefouruae.feature.productdetails.ProductDetailActivity
import com.jalladex.carrefouruae.feature.promotion.model.PromotionModel
import com.cysanex.base.presentation.BindingFragment
import java.net.URLDecoder
import javax.inject.Inject
import org.json.JSONObject
import promotion.leaflet.PromotionLeafletViewModel
import webinterface.WebAppInterface

class PromotionDetailFragment : BindingFragment<FragmentPromotionDetailBinding>() {

    @Inject
    lateinit var promotionViewModel: PromotionLeafletViewModel

    private lateinit var promotionDetail: PromotionModel.PromotionDetail

    companion object

    override fun getLayout(): Int {
        return R.layout.fragment_promotion_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CarrefourApplication.getInstance().getAppComponent().inject(this)
    }

    /**
     * Throws if the "extra_promotion_detail" argument is missing, so whoever opens this fragment
     * must always pass it.
     */
    override fun initiView() {
        promotionDetail =
            fragmentArguments.getParcelable("extra_promotion_detail")!!
        binding.tvValidity.text = promotionDetail.validity
        setupWebView()
        setClickListeners()
    }

    fun showProgress() {
        showProgressBar(binding.progressLayout.progressBackground, binding.progressLayout.progressBar)
    }

    fun hideProgress() {
        hideProgressBar(binding.progressLayout.progressBar)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        showProgress()
        promotionDetail.iPaperUrl?.let {
            binding.webViewPromotion.loadUrl(
                it
            )
        }
        binding.webViewPromotion.webViewClient = object : WebViewClient() {
            // Returning true for every link means the WebView never navigates on its own. Each
            // link is read as a product link instead.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    val queryString =
                        URLDecoder.decode(Uri.parse(url).schemeSpecificPart, "UTF-8")
                    val json: JSONObject = JSONObject(queryString.substring(2))
                    context?.startActivity(
                        ProductDetailActivity.newIntent(
                            context,
                            json.getString("productId")
                        )
                    )
                } catch (ex: Exception) {
                    // Malformed links or a missing productId end up here and are only logged, and
                    // the page stays where it is.
                    Logger.logError(Log.getStackTraceString(ex))
                }
                return true
            }

            override fun onPageStarted(
                view: WebView,
                url: String,
                favicon: Bitmap?
            ) {
                showProgress()
            }

            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
                // Hides the first topbar icon if the page has one. The trailing void 0 stops the
                // WebView from replacing the page with the script's result.
                binding.webViewPromotion.loadUrl("javascript:if (typeof(document.getElementsByClassName('topbar-button__icon')[0]) != 'undefined' && document.getElementsByClassName('topbar-button__icon')[0] != null){document.getElementsByClassName('topbar-button__icon')[0].style.display = 'none';}  void 0")
                // Calls the bridge registered below under the same name "WebAppInterface".
                // Renaming either side breaks this call.
                binding.webViewPromotion.loadUrl(
                    "javascript:WebAppInterface.getValue(document.getElementById('inputPageSelector').value);"
                )
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Without this, the spinner started in onPageStarted would stay visible after a
                // failed load.
                hideProgress()
            }
        }
        with(binding.webViewPromotion.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // Together with clearCache(true) below, this makes every open fetch the leaflet from
            // the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        binding.webViewPromotion.clearCache(true)
        binding.webViewPromotion
            .addJavascriptInterface(WebAppInterface(requireContext()), "WebAppInterface");
    }

    private fun setClickListeners() {
        binding.btnPromotion.setOnClickListener { onPromotionClick(it) }
        binding.btnPdf.setOnClickListener { onPdfClick(it) }
    }

    private fun onPromotionClick(view: View) {
        promotionViewModel.selectPromotion(promotionDetail)
    }

    private fun onPdfClick(view: View) {
        promotionViewModel.setTitle(promotionDetail.pdfUrl)
    }
}

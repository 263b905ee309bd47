/*
 * Hosts a WebView that loads a bundled card-saving HTML page, passes it the payment parameters and
 * reads the payment result back into a CyberSourceResponse. A load starts with loadPage or
 * loadPageWithCallback, which store the parameters and open the asset page;
 * CyberSourceWebViewClient then calls Submit on that page. When a result page finishes, the client
 * copies each hidden form field into the response through AndroidFunctionBridge. With
 * submitPending set, the decision is decrypted with the credentials from setMerchantCredentials,
 * and the response is posted to responseMutableLiveData. Loading and visibility changes go out
 * through LiveData for observers.
 */
package com.teldatec.features.payment.view.non_hosted_cyberource

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2 as WebViewUtils
import app.config.env.Environment
import app.config.env.FlutterConstants
import app.widget.SslErrorDialog
import logging.Logger
import checkout.CheckoutDotComCallback
import model.CyberSourceResponse
import org.json.JSONObject
import session.AppSession
import app.analytics5.AnalyticsEvents
import app.payment.validation.CardHolderNameSplitter

open class CyberSourceSaveCardView : WebView {

    /**
     * Set once a result page has been read. While it is true, every onPageFinished triggers
     * response processing, and only a new load clears it.
     */
    private var submitPending: Boolean = false
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    private val responseLiveData: MutableLiveData<CyberSourceResponse> = MutableLiveData()
    /**
     * Filled field by field by the bridge and posted as it is; loadPaymentPage does not replace
     * it, so the same instance is kept across loads.
     */
    var cyberSourceResponse: CyberSourceResponse = CyberSourceResponse()
    private val webViewVisibility: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Written into the page's Submit call through JSONObject.toString, so a null value becomes
     * Submit(null);.
     */
    private var paymentParams: JSONObject? = null
    /**
     * Both credentials are read with toString() when the response is processed, so an unset value
     * becomes the text "null"; setMerchantCredentials has to run before a result page arrives.
     */
    private var secretKey: String? = null
    private var merchantId: String? = null

    constructor(context: Context) : super(context) {
        setupWebView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupWebView()
    }

    /**
     * Open so that subclasses can point at another page; the client compares each loaded URL with
     * this value to tell the local page from remote ones.
     */
    open fun getHtmlFile() = htmlFileUrl

    val loadingStateLiveData: LiveData<Boolean> get() = loadingState
    fun getWebViewVisibility(): LiveData<Boolean> = webViewVisibility

    val responseMutableLiveData: LiveData<CyberSourceResponse> get() = responseLiveData

    /**
     * LiveData.setValue must run on the main thread; these helpers are called from WebViewClient
     * callbacks and the evaluateJavascript callback.
     */
    private fun hideLoading() {
        loadingState.value = false
    }

    /**
     * Changes both the view's own visibility and the observable flag, so observers of
     * getWebViewVisibility stay in step with the view.
     */
    private fun hideWebView() {
        visibility = View.GONE
        webViewVisibility.value = false
    }

    private fun showLoading() {
        loadingState.value = true
    }

    private fun showWebView() {
        visibility = View.VISIBLE
        webViewVisibility.value = true
    }

    /**
     * Runs after the result fields have been collected. decision.toString() turns a missing
     * decision into "null", which is passed to decryptData like any other value.
     */
    private fun processCyberSourceResponse() {
        val paymentEncryptionHelper = PaymentEncryptionHelper()
        paymentEncryptionHelper.initialize(merchantId.toString(), secretKey.toString())
        try {
            val decrypt = paymentEncryptionHelper.decryptData(cyberSourceResponse.decision.toString())
            // Only "ACCEPT", in any letter case, sets success. If decryption throws, isSuccessful
            // is set to false.
            cyberSourceResponse.isSuccessful = decrypt.equals("ACCEPT", true)
        } catch (e: Exception) {
            cyberSourceResponse.isSuccessful = false
            Logger.error(e)
        }

        // With the toggle off, a failed result gets a message looked up from reasonCode, which
        // replaces any errorMessage the bridge stored. With the toggle on, the bridge's value is
        // kept.
        if (!FeatureToggleHelperImp.isFeatureSupported("checkout.saved_cards_hypermax.enabled")) {
            if (!cyberSourceResponse.isSuccessful) {
                val ccSplitter = CardHolderNameSplitter
                cyberSourceResponse.errorMessage =
                    ccSplitter.getErrorMessage(context, cyberSourceResponse.reasonCode)
            }
        }

        // Observers receive the same shared instance each time.
        responseLiveData.value = cyberSourceResponse
    }

    private fun requestPageHtml() {
        // The HTML handed to the callback is not used; the evaluation only serves to run
        // processCyberSourceResponse from its callback.
        evaluateJavascript("document.documentElement.outerHTML.toString()") { processCyberSourceResponse() }
    }

    private fun loadPaymentPage(params: JSONObject) {

        // Cleared so that finishing the local page does not process the result of an earlier load.
        submitPending = false
        paymentParams = params
        loadUrl(getHtmlFile())
    }

    protected fun setupWebView() {
        // JavaScript is needed for the Submit call and for the bridge calls that onPageFinished
        // injects.
        settings.javaScriptEnabled = true

        webViewClient = CyberSourceWebViewClient()
        // Exposes the bridge to page scripts as window.AndroidFunction, the name used by every
        // injected script.
        addJavascriptInterface(AndroidFunctionBridge(), "AndroidFunction")
        WebViewUtils.configureWebView(this)
    }

    inner class CyberSourceWebViewClient : WebViewClient() {

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            hideLoading()

            // A null description or URL is reported as an empty string, and the query string is
            // cut off, so a/b?x=1 is reported as a/b.
            var description = description ?: ""
            var failingUrl = failingUrl?.let {
                it.split("?")?.let {
                    it[0]
                }
            } ?: ""
            AnalyticsTracker.getInstance(context).trackEvent(
                AnalyticsEvents.webViewError(
                    description,
                    failingUrl
                )
            )

        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Remote pages show the loading indicator; the local asset page loads without it.
            if (!url.equals(getHtmlFile(), true)) {
                showLoading()
            }
        }

        override fun onPageFinished(view: WebView, url: String) {
            Logger.debug("onPageFinished-$url")
            if (url.equals(getHtmlFile(), true)) {
                view.evaluateJavascript("Submit($paymentParams);", null)
                // Copies the page's errorMessage field into the response through the bridge. The
                // WebView stays hidden while the page submits.
                view.loadUrl("javascript:window.AndroidFunction.getCheckoutDotComErrorMessage(document.getElementsByName('errorMessage')[0].value);");

                hideWebView()
            } else {
                // Result page: read the response fields through the JavaScript bridge
                if (url.equals(FlutterConstants.getPaymentResponseUrl(), true) || url.startsWith(
                        FlutterConstants.getPaymentResponseUrlPrefix(), true
                    )
                ) {
                    view.loadUrl("javascript:window.AndroidFunction.getDate(document.getElementsByName('signed_date_time')[0].value);");
                    view.loadUrl("javascript:window.AndroidFunction.getTransactionType(document.getElementsByName('req_transaction_type')[0].value);");

                    view.loadUrl("javascript:window.AndroidFunction.getDecision(document.getElementsByName('decision')[0].value);");
                    view.loadUrl("javascript:window.AndroidFunction.getPayerAuthECI(document.getElementsByName('payer_authentication_eci')[0].value);");
                    view.loadUrl("javascript:window.AndroidFunction.getAuthTransRefNo(document.getElementsByName('auth_trans_ref_no')[0].value);");
                    view.loadUrl("javascript:window.AndroidFunction.getReasonCode(document.getElementsByName('reason_code')[0].value);");
                    view.loadUrl("javascript:window.AndroidFunction.getRequestToken(document.getElementsByName('request_token')[0].value);");

                    // Marks the result as ready, so the check at the end of this method processes
                    // it.
                    submitPending = true
                    hideWebView()

                } else if (url.equals(FlutterConstants.getPaymentRedirectUrl(), true) || url.equals(
                        FlutterConstants.getPaymentAuthenticationUrl(), true
                    ) || url.equals(FlutterConstants.getPayerAuthenticationUrl(), true) || url.equals(
                        FlutterConstants.getPaymentChallengeUrl(), true
                    )
                ) {

                    hideWebView()
                } else {
                    // Any page not matched above is shown, and the loading indicator is removed.
                    showWebView()
                    hideLoading()

                }
            }
            // Runs on every page finish while submitPending is true, including the result page
            // that set it.
            if (submitPending) {
                requestPageHtml()
                hideLoading()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            hideLoading()

            // WebResourceError.getDescription exists only from API 23, so older devices track
            // nothing through this overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AnalyticsTracker.getInstance(context).trackEvent(
                    AnalyticsEvents.webViewError(
                        error?.description.toString(),
                        request?.url.toString().split("?")[0]
                    )
                )

            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Reports the primary SslError code and the page URL without its query.
            AnalyticsTracker.getInstance(context).trackEvent(
                AnalyticsEvents.webViewError(
                    "ssl error with erorr code {${error.primaryError}}",
                    (error.url.split("?")[0])
                )

            )

            // The dialog receives the handler, which it cancels whichever button is tapped.
            SslErrorDialog.showSslError(context, handler)
            hideLoading()
        }
    }

    fun loadPage(params: JSONObject) {
        // Both load methods go through loadPaymentPage, which resets submitPending and opens the
        // asset page.
        loadPaymentPage(params)
    }

    open fun loadPageWithCallback(params: JSONObject, callback: CheckoutDotComCallback?) {
        loadPaymentPage(params)
    }

    inner class AndroidFunctionBridge {

        @JavascriptInterface
        fun getCheckoutDotComErrorMessage(errorMessage: String?) {
            cyberSourceResponse.errorMessage = errorMessage
        }

        @JavascriptInterface
        fun getDecision(decision: String) {
            cyberSourceResponse.decision = decision
            Logger.info("map--des$decision")
        }

        @JavascriptInterface
        fun getPayerAuthECI(payerAuthenticationEci: String) {
            cyberSourceResponse.payerAuthECI = payerAuthenticationEci
            Logger.info("map--payer_authentication_eci$payerAuthenticationEci")
        }

        @JavascriptInterface
        fun getAuthTransRefNo(authTransRefNo: String) {
            cyberSourceResponse.auth_trans_ref_no = authTransRefNo
            Logger.info("map--auth $authTransRefNo")
        }

        @JavascriptInterface
        fun getRequestToken(requestToken: String) {
            cyberSourceResponse.request_token = requestToken
            // Only a marker is logged, not the token itself.
            Logger.verbose("map--req")
        }

        @JavascriptInterface
        fun getTransactionType(transactionType: String) {
            cyberSourceResponse.req_transaction_type = transactionType
            Logger.info("map--tra$transactionType")
        }

        @JavascriptInterface
        fun getReasonCode(reasonCode: String?) {
            cyberSourceResponse.reasonCode = reasonCode
        }

        @JavascriptInterface
        fun getDate(date: String?) {
            cyberSourceResponse.signed_date_time = date
        }

        @JavascriptInterface
        fun print(value: String?) {
            Logger.debug(value)
        }
    }

    /**
     * The values become the decryption keys in processCyberSourceResponse, so they must be set
     * before a result page finishes.
     */
    fun setMerchantCredentials(id: String?, secAuthKey: String?) {
        secretKey = secAuthKey
        merchantId = id
    }

    companion object {
        /**
         * Chosen once, when the companion is initialised, from the stored environment; production
         * gets the page without the debug suffix.
         */
        val cyberSourceHtmlFile = if (AppSession.getInstance().baseSharedPreferences.environment ==
            Environment.PRODUCTION.value
        ) "cyber_source_save_credit_card_webView.html" else "cyber_source_save_credit_card_webView_debug.html"

        private val checkoutDotComHtmlFile = if (AppSession.getInstance().baseSharedPreferences.environment ==
            Environment.PRODUCTION.value
        ) "checkout_dot_com_save_credit_card_webView.html" else "checkout_dot_com_save_credit_card_webView_debug.html"

        /**
         * The toggle is read once, when the class loads, so a later change does not switch the
         * page. processCyberSourceResponse, by contrast, reads the toggle on every call.
         */
        private val htmlFileName =
            if (FeatureToggleHelperImp.isFeatureSupported("checkout.saved_cards_hypermax.enabled")) checkoutDotComHtmlFile else cyberSourceHtmlFile

        /**
         * An Android asset URL; onPageStarted and onPageFinished compare each page's URL with this
         * exact string, ignoring case.
         */
        private val htmlFileUrl = "file:///android_asset/$htmlFileName"

        /** The page file the toggle picks, without the asset folder. */
        fun defaultHtmlFile(): String = htmlFileName

    }
}

/*
 * Loads a hosted debit-card payment page in a WebView by loading a generated post form, then
 * watches navigation for the response URL or cancel pages. When the response page finishes,
 * injected scripts copy form fields into HtmlViewerBridge, and the activity then finishes with
 * success or an error. loadingRequested and responseLoadPending link loadCyberSourcePage to the
 * WebViewClient callbacks. The first keeps progress visible through the first page finish after
 * loading. The second is set when the response URL starts loading and is consumed on finish to
 * schedule parsing. Parsing relies on every field being stored before showHTML decides.
 */
package com.teldatec.features.payment.view.hostedcheckout

import app.analytics5.AnalyticsEvents
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.payment.R
import com.teldatec.features.payment.data.model.PaymentErrorModel
import com.teldatec.features.payment.data.model.createorder.CountryEntry
import com.teldatec.features.payment.data.model.createorder.CountrySpecificFieldsMap
import app.country.CountryConfigHelper
import logging.Logger
import analytics.AnalyticsTracker
import app.widget.SslErrorDialog

class DebitCardHostedPaymentActivity : HostedPaymentActivity() {
    /**
     * True from loadData until the first onPageFinished or error, so that finish keeps the
     * progress shown.
     */
    private var loadingRequested = false
    /**
     * Set in onPageStarted for the response URL and cleared in onPageFinished, where it triggers
     * scheduleResponseParsing.
     */
    private var responseLoadPending = false

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadCyberSourcePage(url: String, postData: List<CountryEntry>, responseUrl: String) {
        val paymentWebView = findViewById<WebView>(R.id.webview_payment)

        // The bridge must be registered before any page loads, so that the injected scripts can
        // reach it.
        configureWebView(paymentWebView)

        paymentWebView.webViewClient = object : WebViewClient() {
            override fun onLoadResource(view: WebView?, url: String?) {
                Logger.debug("onLoadResource")

                // Any resource under the response URL shows progress. A cancel page ends the
                // activity with a fixed error message.
                if (url?.startsWith(responseUrl)!!) {
                    showProgress()
                } else if (url?.contains("retrycancel.htm") == true || url?.contains("paymentcancel.htm") == true) {
                    val strErrorMsg = "Retry Cancel"
                    showErrorMessage(strErrorMsg)
                }

                super.onLoadResource(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.debug("onPageFinished")

                // Consumes the flag set before loadData, so only later page finishes hide the
                // progress.
                if (loadingRequested) {
                    loadingRequested = false
                } else {
                    hideProgress()
                }

                if (responseLoadPending) {
                    responseLoadPending = false
                    view?.let {
                        scheduleResponseParsing(it)
                    }
                }

                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.debug("onPageStarted")

                showProgress()

                // Marks the response page for parsing once it has finished loading. URLs
                // containing "<html>" are excluded.
                if (url?.contains(responseUrl)!! && url?.contains("<html>") == false) {
                    responseLoadPending = true
                } else if (url?.contains("retrycancel.htm") == true || url?.contains("paymentcancel.htm") == true) {
                    val strErrorMsg = "Retry Cancel"
                    showErrorMessage(strErrorMsg)
                }

                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                Logger.debug("onReceivedError")
                // Cleared so that the next page finish hides the progress.
                loadingRequested = false

                // WebResourceError.description requires API 23, so the error is tracked only from
                // then on. The query string is removed from the URL before tracking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AnalyticsTracker.getInstance(this@DebitCardHostedPaymentActivity).trackEvent(
                        AnalyticsEvents.webViewError(
                            error?.description.toString(),
                            request?.url.toString().split("?")[0]
                        )
                    )
                }
                super.onReceivedError(view, request, error)
            }

            // The base implementation, which cancels the load, is not called; the handler is
            // passed to SslErrorDialog instead.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Logger.debug("onReceivedSslError")

                hideProgress()
                loadingRequested = false
                AnalyticsTracker.getInstance(this@DebitCardHostedPaymentActivity).trackEvent(
                    AnalyticsEvents.webViewError(
                        "ssl error with erorr code {${error.primaryError}}",
                        error.url.split("?")[0]
                    )
                )
                SslErrorDialog.showSslError(this@DebitCardHostedPaymentActivity, handler)
            }
        }

        // Set before loading so that the first onPageFinished does not hide the progress.
        loadingRequested = true

        // Loads the HTML returned by buildPostForm, with an empty MIME type and encoding.
        paymentWebView.loadData(
            buildPostForm(
                url,
                postData
            ),
            "", ""
        )
    }

    /**
     * Ends the payment with an error model flagged as a card payment, using the same text as both
     * message and model message.
     */
    fun showErrorMessage(strErrorMsg: String) {
        val paymentErrorModel = PaymentErrorModel()
        paymentErrorModel.errorMessage = strErrorMsg
        paymentErrorModel.isCardPayment = true
        finishWithPaymentError(strErrorMsg, paymentErrorModel)
    }

    /**
     * Either match is enough. showHTML passes the bridge's decision as authDecision and its status
     * as authResponse.
     */
    fun isSuccessfulResponse(authDecision: String?, authResponse: String?): Boolean {
        return authResponse == "0000" || authDecision == "ACCEPT"
    }

    protected fun configureWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Registers the bridge under the name HtmlViewer, which the scripts in
        // scheduleResponseParsing call.
        webView.addJavascriptInterface(HtmlViewerBridge(), "HtmlViewer")
        StringUtils2.applyWebViewDefaults(webView)
    }

    /**
     * Posted so the scripts run after the current page callback. Each script reads the first
     * element with a given name and hands its value to the bridge. showHTML comes last because it
     * decides the outcome from the values stored by the earlier calls. If an element is missing,
     * that script fails and the field stays null.
     */
    protected fun scheduleResponseParsing(webView: WebView) {
        webView.post {
            webView.loadUrl("javascript:window.HtmlViewer.getErrorMessage(document.getElementsByName('errorMessage')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getDecision(document.getElementsByName('decision')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getTransactionId(document.getElementsByName('transactionId')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getMessage(document.getElementsByName('Response.StatusMessage')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getStatus(document.getElementsByName('Response.Status')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getPUN(document.getElementsByName('Response.PUN')[0].value);")
            webView.loadUrl("javascript:window.HtmlViewer.getAmount(document.getElementsByName('Response.Amount')[0].value);")

            webView.loadUrl("javascript:window.HtmlViewer.showHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
        }
    }

    /**
     * Holds the values reported by the page. Each field stays null until its setter is called from
     * JavaScript, and these methods run on a WebView thread, not the main thread.
     */
    inner class HtmlViewerBridge() {
        private var decision: String? = null
        private var status: String? = null
        private var transactionId: String? = null
        private var pun: String? = null
        private var date: String? = null
        private var maskedCardNo: String? = null
        private var message: String? = null
        private var errorMessage: String? = null
        private var cardType: String? = null
        private var amount: String? = null

        @JavascriptInterface
        fun getAmount(amount: String) {
            this.amount = amount
        }

        @JavascriptInterface
        fun getCardType(cardType: String) {
            this.cardType = cardType
        }

        @JavascriptInterface
        fun getDate(date: String) {
            this.date = date
        }

        @JavascriptInterface
        fun getDecision(decision: String) {
            this.decision = decision
        }

        @JavascriptInterface
        fun getErrorMessage(errorMessage: String) {
            this.errorMessage = errorMessage
        }

        @JavascriptInterface
        fun getMaskedCardNo(maskedCardNo: String) {
            this.maskedCardNo = maskedCardNo
        }

        @JavascriptInterface
        fun getMessage(message: String) {
            this.message = message
        }

        @JavascriptInterface
        fun getPUN(pun: String) {
            this.pun = pun
        }

        @JavascriptInterface
        fun getStatus(status: String) {
            this.status = status
        }

        @JavascriptInterface
        fun getTransactionId(transactionId: String) {
            this.transactionId = transactionId
        }

        /**
         * Logs the whole HTML, then chooses success or failure from the stored decision and
         * status.
         */
        @JavascriptInterface
        fun showHTML(html: String?) {
            Logger.info("payment--link HTML response $html")

            if (isSuccessfulResponse(decision, status)) {
                // Only the transaction id is passed on; the other stored fields are not used here.
                paymentSucceeded(transactionId = transactionId)
            } else {
                // The configured debit-card gateway decides which page field supplies the error
                // text: errorMessage for most gateways, or the status message for the one named.
                if (CountryConfigHelper.getDebitCardGateway() != "qPay") {
                    val paymentErrorModel = PaymentErrorModel()
                    paymentErrorModel.errorMessage = errorMessage
                    paymentErrorModel.isCardPayment = true
                    finishWithPaymentError(errorMessage, paymentErrorModel)
                } else {
                    val paymentErrorModel = PaymentErrorModel()
                    paymentErrorModel.errorMessage = message
                    paymentErrorModel.isCardPayment = true
                    finishWithPaymentError(message, paymentErrorModel)
                }
            }
        }
    }

    companion object {
        /**
         * Puts the country fields and both URLs into one Bundle under fixed keys, attached as the
         * intent's extras.
         */
        fun createIntent(
            countrySpecificFieldsMap: CountrySpecificFieldsMap,
            cybersourceRequestUrl: String,
            cybersourceResponseUrl: String,
            context: Context
        ): Intent {
            val intent = Intent(context, DebitCardHostedPaymentActivity::class.java)
            val params = Bundle()
            params.putParcelable("COUNTRY_SPECIFIC_FIELDS_MAP", countrySpecificFieldsMap)
            params.putString("CYBERSOURCE_REQUEST_URL", cybersourceRequestUrl)
            params.putString("CYBERSOURCE_RESPONSE_URL", cybersourceResponseUrl)
            intent.putExtras(params)
            return intent
        }
    }
}

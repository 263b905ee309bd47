/*
 * Runs a card payment inside a WebView: the card details are encrypted into a hidden field of a
 * self-submitting HTML form, which is posted to the chosen gateway, and the gateway's response
 * page is read back through a JavaScript bridge. onCreate reads the intent extras, builds the form
 * fields and loads the form. Building the fields creates the PaymentEncryptionHelper kept in
 * transactionStorage. PaymentWebViewClient then passes each finished page to handleUrlNavigation.
 * On the response URL, injected scripts feed each response field into PaymentJsInterface and end
 * with processHTML, which decrypts the decision with the helper that encrypted the request and
 * finishes with RESULT_OK on ACCEPT, otherwise RESULT_CANCELED.
 */
package com.teldatec.features.payment.view.non_hosted_cyberource

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import app.payment4.CyberSourceCreditCardInfo as CyberSourceCardInfo
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.presentation.BaseToolbarActivity
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.PaymentEncryptionHelper
import com.cysanex.base.utils.StringUtils2 as Utils
import com.teldatec.features.payment.R
import com.teldatec.features.payment.data.model.CardPaymentRequestModel
import com.teldatec.features.payment.data.model.PaymentErrorModel
import app.config.env.FlutterConstants
import app.country.CountryConfigHelper
import databinding.ActivityPaymentWebBinding
import language.LanguageProvider
import logging.Logger
import session.AppSession
import app.analytics5.AnalyticsEvents
import app.payment.validation.CardHolderNameSplitter
import app.widget.SslErrorDialog

class PaymentWebActivity : BaseToolbarActivity<ActivityPaymentWebBinding>() {

    /**
     * Filled only by readArguments. It is the single source of card, amount, address and order
     * data for both the form and the result extras.
     */
    private var cardPaymentRequestModel: CardPaymentRequestModel? = null
    /**
     * Created in buildPaymentParams for each form build. processHTML must decrypt with this same
     * instance, because it was initialized with the GUID sent as transaction_uuid.
     */
    private var transactionStorage: PaymentEncryptionHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_payment_web
    }
    /**
     * Selects the gateway URL, the amount field, the extra form fields, the analytics labels and
     * how error messages are chosen.
     */
    private var isCheckoutDotCom = false
    private var fromCheckOut = false
    private var currencyIso: String? = null
    private var saveAsDefault = false
    private var isSaved = false


    private var gatewayUrl: String? = null
    /**
     * Taken from the session singleton when the activity is constructed. It is read only for the
     * siteId form field.
     */
    private val preferences: BaseSharedPreferences = AppSession.getInstance().baseSharedPreferences


    override fun shouldShowToolbar(): Boolean {
        return true
    }
    /**
     * readArguments has to run before the form is built, because buildPaymentParams and
     * getGatewayUrl read the fields it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutId())
        val extras = intent?.extras
        readArguments(extras)

        // Posts the payment form to the gateway once the web view is available.
        gatewayUrl?.let { url ->
            binding?.webView?.let {
                loadPaymentForm(it, url, buildPaymentParams())
            }
        }
        // Registered after the form starts loading, so any back press from then on cancels the
        // payment instead of just closing the screen.
        registerBackCallback()
    }

    // Reads the payment request and gateway options passed by the caller.
    fun readArguments(args: Bundle?) {
        // With no extras nothing is set, gatewayUrl stays null and onCreate loads no form.
        if (args != null) {
            cardPaymentRequestModel = args.getParcelable("CYBERSOURCE_PAYMENT_MODEL") as CardPaymentRequestModel?
            isCheckoutDotCom = args.getBoolean("isCheckoutDotComSupported")
            fromCheckOut = args.getBoolean("fromCheckOut",false)
            currencyIso = args.getString("currencyISO")
            saveAsDefault = args.getBoolean("saveAsDefault", false)
            isSaved = args.getBoolean("isSaved", false)
            // isCheckoutDotCom is read on the line above, so getGatewayUrl already sees the right
            // flag. An explicit CHECKOUTDOTCOM_GATEWAY_URL extra wins only when that flag is true.
            // For example, with the flag false the extra is ignored and the URL from
            // getCyberSourceGatewayUrl is used.
            gatewayUrl = if (isCheckoutDotCom && args.containsKey("CHECKOUTDOTCOM_GATEWAY_URL")) {
                args.getString("CHECKOUTDOTCOM_GATEWAY_URL")
            } else {
                getGatewayUrl()
            }
        }
    }

    private fun loadPaymentForm(webView: WebView, gatewayUrl: String, params: HashMap<String, String?>) {
        // Hides the loading overlay until handleUrlNavigation recognises a gateway page.
        hideWebView()
        configureWebView(webView)
        // The client runs this click script after every finished page, as a second way to submit
        // besides the form's own onload submit.
        webView.webViewClient = PaymentWebViewClient("javascript:document.getElementById('payment_button').click()", this)
        val html = buildHtmlForm(gatewayUrl, params)
        // Loads the generated markup directly, so the first request to the gateway is the form
        // POST itself.
        webView.loadData(html, "", "")
    }



    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun configureWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // The name HTMLOUT must match the window.HTMLOUT calls in injectResponseScripts, or none
        // of the response fields reach PaymentJsInterface.
        webView.addJavascriptInterface(PaymentJsInterface(), "HTMLOUT")
        Utils.configureWebView(webView)
    }

    // Submits the form when a page finishes loading and reports load errors to analytics.
    private class PaymentWebViewClient(private val script: String,private val activity: PaymentWebActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // The result of the script is ignored. handleUrlNavigation then decides, from the URL,
            // whether this page is the response page.
            view.evaluateJavascript(script) { }
            activity.handleUrlNavigation(view)
        }

        override fun onReceivedSslError(
            wv: WebView,
            handler: SslErrorHandler,
            er: SslError,
        ) {
            Logger.error("onReceivedSslError")
            // Only the part before the first question mark is reported. For example, a URL ending
            // in pay?id=7 is logged as ending in pay, so query values are not sent to analytics.
            AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsEvents.webViewError("ssl error with erorr code {${er.primaryError}}", er.url.split("?").toTypedArray()[0]))
            // The decision to proceed or cancel on the SSL error is left to SslErrorDialog, which
            // receives the handler.
            SslErrorDialog.showSslError(activity, handler)
        }
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Null description or URL are reported as empty strings, so this path never throws on
            // missing values.
            AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsEvents.webViewError(description?:"",failingUrl?.split("?")?.firstOrNull() ?:""))
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // The string templates turn a null error or request into the text null before the
            // query string is cut off.
            AnalyticsTracker.getInstance(activity).trackEvent(AnalyticsEvents.webViewError("${error?.description}","${request?.url}".split("?").toTypedArray()[0]))
        }
    }

    // Reads the gateway response page, or shows or hides the overlay depending on the loaded URL.
    fun handleUrlNavigation(webView: WebView) {
        Logger.info("map--link $webView.url")
        // The response URL matches either exactly or by prefix, both ignoring case. Gateway,
        // processing and authentication pages show the overlay, and every other URL hides it.
        when {
            webView.url.equals(FlutterConstants.getPaymentResponseUrl(), ignoreCase = true) ||
                    webView.url?.startsWith(FlutterConstants.getPaymentResponseUrlPrefix(), ignoreCase = true) == true -> injectResponseScripts(webView)

            webView.url.equals(FlutterConstants.getCyberSourceGatewayUrl(), ignoreCase = true) ||
                    webView.url.equals(FlutterConstants.getCheckoutDotComGatewayUrl(), ignoreCase = true) ||
                    webView.url.equals(FlutterConstants.getPaymentProcessingUrl(), ignoreCase = true) ||
                    webView.url.equals(FlutterConstants.getPaymentAuthenticationUrl(), ignoreCase = true) -> showWebView()

            webView.url.equals("https://0eafstag.cardinalcommerce.com/EAFService/jsp/v1/redirect", ignoreCase = true) ->
                hideWebView()

            else -> hideWebView()
        }
    }

    // Passes the response fields of the gateway page to the JavaScript interface.
    private fun injectResponseScripts(webView: WebView) {
        // Each call hands one named hidden field of the response page to the matching setter on
        // the bridge.
        webView.loadUrl("javascript:window.HTMLOUT.getDate(document.getElementsByName('signed_date_time')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getTransactionType(document.getElementsByName('req_transaction_type')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getDecision(document.getElementsByName('decision')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getMessage(document.getElementsByName('message')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getAuthTransRefNo(document.getElementsByName('auth_trans_ref_no')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getRequestToken(document.getElementsByName('request_token')[0].value);")
        // payment_token is read only when the save_card feature is on. Otherwise paymentToken
        // stays null in the accepted result.
        if (FeatureToggleHelperImp.isFeatureSupported("save_card"))
            webView.loadUrl("javascript:window.HTMLOUT.getPaymentToken(document.getElementsByName('payment_token')[0].value);")
        if (isCheckoutDotCom)
            // This value is used in processHTML only as a fallback when message is null.
            webView.loadUrl("javascript:window.HTMLOUT.getCheckoutDotComErrorMessage(document.getElementsByName('errorMessage')[0].value);")

        webView.loadUrl("javascript:window.HTMLOUT.getPayerAuthECI(document.getElementsByName('payer_authentication_eci')[0].value);")
        webView.loadUrl("javascript:window.HTMLOUT.getReasonCode(document.getElementsByName('reason_code')[0].value);")
        // processHTML is issued last because it acts on the fields that the calls above have
        // stored.
        webView.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');")
    }

    private fun registerBackCallback() {
        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this) {
            cancelPayment()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Hides the keyboard before navigating back.
        currentFocus?.let {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Routing the toolbar up action through the dispatcher makes it run the same cancelPayment
        // callback as the system back button.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun cancelPayment() {
        val resultIntent = Intent()
        // The BACK_BUTTON_PRESSED extra lets the caller tell a user cancel apart from a failed
        // payment, which also returns RESULT_CANCELED.
        resultIntent.putExtra("BACK_BUTTON_PRESSED", true)
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun trackTransactionFailure(message: String) {
        val method = if (isCheckoutDotCom) "checkoutDotCom" else "cybersource"
        // Uses the session object as the context, so tracking does not depend on this activity
        // still being alive.
        AnalyticsTracker.getInstance(AppSession.getInstance())
            .trackEvent(
                AnalyticsEvents.paymentFailureEvent(
                    message,
                    "transaction_failed-CC",
                    method,
                    CountryConfigHelper.getCurrencyOrEmpty(),
                ),
            )
    }

    // Finishes with the failure message and reason code.
    fun returnError(decisionMsg: String?, reasonCode: String?, cardHolderName: String?) {
        hideWebView()
        var validDecMsg = decisionMsg
        // For the non-isCheckoutDotCom gateway, the passed message is discarded and replaced by
        // text mapped from the reason code.
        if (!isCheckoutDotCom)
            validDecMsg = CardHolderNameSplitter.getErrorMessage(this, reasonCode)
        // The tracked text is message, gateway tag and order number joined with no separator. For
        // example, Declined, CYBERSOURCE_API_GA and 123 give DeclinedCYBERSOURCE_API_GA123.
        if (validDecMsg != null) trackTransactionFailure(
            validDecMsg +
                    (if (isCheckoutDotCom) "CHECKOUT_DOT_COM_API_GA" else "CYBERSOURCE_API_GA") +
                            cardPaymentRequestModel?.orderNumber,
        )

        val resultIntent = Intent()
        resultIntent.putExtra("result", reasonCode)
        resultIntent.putExtra("errorMessage", validDecMsg)
        // The same message and the order number also travel as a PaymentErrorModel, flagged as a
        // card payment.
        resultIntent.putExtra(
            "paymentErrorModel",
            PaymentErrorModel().apply {
                errorMessage = validDecMsg
                referenceNumber = cardPaymentRequestModel?.orderNumber
                isCardPayment = true
            },
        )
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    // Finishes with the values of the accepted transaction.
    fun returnAccepted(
        date: String?,
        payerAuthenticationEci: String?,
        authTransRefNo: String?,
        requestToken: String?,
        paymentToken: String?,
    ) {
        hideWebView()
        Logger.info("paym----2 ACCEPT")
        val resultIntent = Intent()
        resultIntent.putExtra("date", date)
        // The card holder name comes from the request model, not from the gateway response.
        resultIntent.putExtra("cardHolderName", cardPaymentRequestModel?.cardHolderName)
        resultIntent.putExtra("payer_auth_eci", payerAuthenticationEci)
        resultIntent.putExtra("auth_trans_ref_no", authTransRefNo)
        resultIntent.putExtra("request_token", requestToken)
        resultIntent.putExtra("payment_token", paymentToken)
        setResult(RESULT_OK, resultIntent)
        finish()
    }


    /**
     * Despite the name, this only makes the loading overlay visible. The WebView itself is left
     * unchanged.
     */
    private fun showWebView() {
        binding?.loadingOverlay?.visibility = View.VISIBLE
    }
    private fun hideWebView() {
        binding?.loadingOverlay?.visibility = View.GONE
    }

    // Builds the hidden form fields posted to the payment gateway.
    private fun buildPaymentParams(): HashMap<String, String?> {
        // A fresh random GUID and the order number initialize the helper. The same GUID is then
        // sent as transaction_uuid.
        transactionStorage = PaymentEncryptionHelper().also {
            it.initialize(
                Utils.getRandomGUID(),
                cardPaymentRequestModel?.orderNumber.toString(),
            )
        }

        return HashMap<String, String?>().apply {
            // The card number, expiry, CVV, amount and email travel only inside this encrypted
            // data field. The amount field is chosen by isCheckoutDotCom.
            put("data", encryptPaymentData(
                "${cardPaymentRequestModel?.cardType}",
                "${cardPaymentRequestModel?.creditCardNumber}",
                "${cardPaymentRequestModel?.cardExpiryDate}",
                "${cardPaymentRequestModel?.cardCVVNumber}",
                "${if (isCheckoutDotCom) cardPaymentRequestModel?.transactionAmountCheckoutDotCom else cardPaymentRequestModel?.transactionAmount}",
                "${cardPaymentRequestModel?.emailAddress}",
            ))
            put("submit", "Submit")
            put("reference_number", cardPaymentRequestModel?.orderNumber)
            put("transaction_type", cardPaymentRequestModel?.transactionType)
            // When the request model has no address line or town, fixed values are sent. The
            // postal code, state and country are always fixed.
            put("bill_to_address_line1", cardPaymentRequestModel?.addressLine1 ?: "1295 Charleston Road")
            put("bill_to_address_city", cardPaymentRequestModel?.addressTown ?: "Mountain View")
            put("bill_to_address_postal_code", "94043")
            put("bill_to_address_state", "CA")
            put("bill_to_address_country", "US")
            put("transaction_uuid", transactionStorage?.getGuid())
            put("version", 421.toString())
            put("bill_to_forename", Utils.sanitizeForename(cardPaymentRequestModel?.firstName))
            put("bill_to_surname", Utils.sanitizeSurname(cardPaymentRequestModel?.lastName))
            // The checkout-only fields carry site, currency, nickname, language and the save flags
            // as strings such as true or false. The other gateway gets profile_id instead.
            if (isCheckoutDotCom){
                put("siteId",preferences.getSiteId())
                put("currency", currencyIso)
                put("card_nick_name",cardPaymentRequestModel?.cardNickName)
                put("fromCheckout",fromCheckOut.toString())
                put("saveAsDefault", saveAsDefault.toString())
                put("isSaved",isSaved.toString())
                put("lang", LanguageProvider.getLanguage(this@PaymentWebActivity))
            } else {
                put("profile_id", cardPaymentRequestModel?.profileId)
            }
        }
    }


    // Constructs an HTML form that posts the payment fields to the gateway.
    private fun buildHtmlForm(postUrl: String, params: HashMap<String, String?>): String {
        val html = StringBuilder()
        // Header section
        html.append("<html><head></head>")
        // The form submits itself as soon as the page loads, so no user action is needed.
        html.append("<body onload='payment_confirmation.submit()'>")
        // Form start tag
        html.append(String.format("<form id='payment_confirmation' action='%s' method='%s'>", postUrl, "POST"))

        // Add hidden input fields
        for ((key, value) in params) {
            // Null values produce no input at all. For example, a null profile_id leaves the field
            // out rather than sending an empty value.
            if (value != null) {
                // Values are HTML-encoded so that quotes or angle brackets in names or addresses
                // cannot break the attribute. Keys are inserted as given.
                html.append(String.format("<input name='%s' type='hidden' value='%s'/>", key, TextUtils.htmlEncode(value)))
            }
        }

        // Hidden submit button, clicked by script once the page has loaded
        html.append("<input type='submit' value='Confirm' id='payment_button' style='visibility:hidden;'/>")
        // Footer
        html.append("</form></body></html>")

        Logger.info("payment-- form built")
        return html.toString()
    }

    // Encrypts the card details as JSON with the current transaction's helper.
    private fun encryptPaymentData(
        cardType: String,
        cardNumber: String,
        cardExpiryDate: String,
        cardCVV: String,
        cartAmount: String,
        emailAddress: String,
    ): String {

        // The card fields are serialized to JSON before encryption, so the gateway receives one
        // encrypted JSON object.
        val cyberSourceCardInfo = CyberSourceCardInfo(cardType, cardNumber, cardExpiryDate, cardCVV, cartAmount, emailAddress)
        val json = Utils.toJson(cyberSourceCardInfo)

        // If transactionStorage were null, toString would turn the result into the text null.
        val encryptedData = transactionStorage?.encryptData(json).toString()

        return encryptedData
    }

    // Picks the gateway endpoint for the active payment provider.
    private fun getGatewayUrl(): String =
        if (isCheckoutDotCom) FlutterConstants.getCheckoutDotComGatewayUrl() else FlutterConstants.getCyberSourceGatewayUrl()

    // Receives the response field values read from the gateway page.
    inner class PaymentJsInterface {
        // Each field holds the latest value pushed by the matching setter. Nothing is cleared
        // between response pages.
        private var date: String? = null
        private var authTransRefNo: String? = null
        private var transactionType: String? = null
        // Starts as an empty string rather than null, so before any value arrives processHTML
        // still takes the decryption branch.
        private var decision: String? = ""
        private var message: String? = null
        private var requestToken: String? = null
        private var paymentToken: String? = null
        private var payerAuthEci: String? = null
        private var reasonCode: String? = null
        private var checkoutDotComErrorMessage: String? = null

        @JavascriptInterface
        fun getDate(value: String?) {
            date = value
        }

        @JavascriptInterface
        fun getAuthTransRefNo(value: String) {
            authTransRefNo = value
            Logger.info("map--auth $value")
        }

        @JavascriptInterface
        fun getTransactionType(value: String) {
            transactionType = value
            Logger.info("map--tra$value")
        }

        @JavascriptInterface
        fun getDecision(value: String) {
            decision = value
            Logger.info("map--des$value")
        }

        @JavascriptInterface
        fun getMessage(value: String) {
            message = value
            Logger.info("map--des$value")
        }

        @JavascriptInterface
        fun getRequestToken(value: String) {
            requestToken = value
            Logger.debug("map--req received")
        }

        @JavascriptInterface
        fun getPaymentToken(value: String) {
            paymentToken = value
            Logger.debug("paymentTokenmap--tra received")
        }

        @JavascriptInterface
        fun getCheckoutDotComErrorMessage(value: String?) {
            checkoutDotComErrorMessage = value
        }

        @JavascriptInterface
        fun getPayerAuthECI(value: String) {
            payerAuthEci = value
            Logger.info("map--payer_authentication_eci$value")
        }

        @JavascriptInterface
        fun getReasonCode(value: String?) {
            reasonCode = value
            Logger.info("map--des$value")
        }

        // Decrypts the decision once the response page has been read and finishes accordingly.
        @JavascriptInterface
        fun processHTML(html: String) {
            // Bridge methods are called off the main thread, so the view and result work is moved
            // to the UI thread.
            runOnUiThread {
                Logger.debug("HTML: response received")
                if (decision != null) {
                    // The gateway returns the decision encrypted. Only a decrypted value equal to
                    // ACCEPT, in any case, counts as success.
                    if (transactionStorage?.decryptData(decision.orEmpty())
                            .equals("ACCEPT", ignoreCase = true)
                    ) {
                        returnAccepted(date, payerAuthEci, authTransRefNo, requestToken, paymentToken)
                    } else {
                        // message takes precedence over the checkout error text. A null reason
                        // code reaches returnError as the text null.
                        returnError(message ?: checkoutDotComErrorMessage, "$reasonCode", date)
                    }
                } else {
                    Logger.error("getDecision is null")
                    // A null decision is still reported as a failure with an empty message, so the
                    // caller always gets a result.
                    returnError("", "$reasonCode", date)
                }
            }
        }
    }

    companion object
}

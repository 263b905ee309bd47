/*
 * Shows the payment gateway's page in a full-screen WebView and turns the gateway's final redirect
 * into this activity's result. createIntent packs the merchant reference, guid and action name
 * into extras, which are read lazily the first time they are needed. loadGatewayPage either posts
 * those values or appends them as a query string. The WebViewClient that initWebView installs
 * passes each URL it sees to handlePaymentResponse, which sets the result and finishes once the
 * response URL appears.
 */
package com.jalladex.carrefour.instore.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.config.env.FlutterConstants
import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import paymentmodels.PaymentAction

/**
 * The card gateway's page for an in-store (Scan & Go, MFTG) payment that needs one: the gateway's
 * redirect page is opened (REDIRECT) or its form posted (FORM) for the payment's merchant
 * reference and transaction guid. When the gateway lands on the payment response URL the screen
 * closes: RESULT_OK when the decision is ACCEPT, RESULT_CANCELED otherwise (also on back).
 */
class InStoreV3PaymentWebActivity : ComponentActivity() {

    /**
     * A missing extra becomes "", which is still encoded and sent as an empty parameter.
     */
    private val merchantRefNum: String by lazy { intent.getStringExtra(EXTRA_MERCHANT_REF_NUM).orEmpty() }
    private val guid: String by lazy { intent.getStringExtra(EXTRA_GUID).orEmpty() }
    private val action: PaymentAction by lazy {
        // The name is matched exactly against the enum constants. A missing or unknown name falls
        // back to REDIRECT, the same default createIntent uses when the model's action is null.
        intent.getStringExtra(EXTRA_ACTION)?.let { name -> PaymentAction.values().firstOrNull { it.name == name } }
            ?: PaymentAction.REDIRECT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so that any exit before a gateway answer reports canceled. A later setResult
        // in handlePaymentResponse replaces it.
        setResult(RESULT_CANCELED)
        setContent { ComposeContentLambda(this)() }
    }

    @Composable
    fun PaymentWebContent() {
        AndroidView(
            factory = WebViewFactory(this) { webView -> loadGatewayPage(webView) },
            modifier = Modifier.fillMaxSize()
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading the response URL itself, because the
            // screen closes instead. Returning false lets gateway navigation continue inside the
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handlePaymentResponse(request.url.toString())

            override fun onPageFinished(view: WebView, url: String) {
                // Also catches a response URL that finished loading without passing through
                // shouldOverrideUrlLoading. Its return value is ignored here.
                handlePaymentResponse(url)
            }
        }
    }

    private fun loadGatewayPage(webView: WebView) {
        // Each value is percent-encoded, so a space becomes %20 and a literal & cannot split into
        // an extra parameter.
        val params = "merchantRefNum=${Uri.encode(merchantRefNum)}&guid=${Uri.encode(guid)}"
        if (action == PaymentAction.FORM) {
            // For FORM, the same encoded pairs are sent as the POST body instead of as a query
            // string.
            webView.postUrl(FlutterConstants.getPaymentRedirectUrl(), params.toByteArray())
        } else {
            webView.loadUrl(FlutterConstants.getPaymentRedirectUrl() + "?" + params)
        }
    }

    /** True when the URL was the gateway's answer, which closes the screen with its result. */
    private fun handlePaymentResponse(url: String): Boolean {
        // The prefix match ignores case. The isFinishing check keeps a second callback for the
        // same answer from setting the result again.
        if (!url.startsWith(FlutterConstants.getPaymentResponseUrl(), ignoreCase = true) || isFinishing) return false
        val decision = Uri.parse(url).getQueryParameter("decision")
        // A missing decision gives null, and null.equals("ACCEPT") is false, so the result is
        // canceled. decision=accept in any case gives RESULT_OK.
        setResult(if (decision.equals("ACCEPT", ignoreCase = true)) RESULT_OK else RESULT_CANCELED)
        finish()
        return true
    }

    companion object {
        private const val EXTRA_MERCHANT_REF_NUM = "merchantRefNum"
        private const val EXTRA_GUID = "guid"
        private const val EXTRA_ACTION = "paymentAction"

        /**
         * Only the action's name is stored, because an extra cannot hold the enum directly. A null
         * action is sent as REDIRECT.
         */
        fun createIntent(
            context: Context,
            merchantRefNum: String,
            guid: String,
            model: InitPaymentResponseModel
        ): Intent = Intent(context, InStoreV3PaymentWebActivity::class.java)
            .putExtra(EXTRA_MERCHANT_REF_NUM, merchantRefNum)
            .putExtra(EXTRA_GUID, guid)
            .putExtra(EXTRA_ACTION, (model.action ?: PaymentAction.REDIRECT).name)
    }
}

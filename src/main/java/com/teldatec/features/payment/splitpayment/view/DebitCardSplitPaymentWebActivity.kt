/*
 * Hosts a payment gateway form in a WebView inside a Compose Scaffold, fed by the HTML string that
 * createIntent puts in the intent. The activity marks itself cancelled first. Its
 * PaymentWebViewClient then hands every overridable navigation and every finished page URL to
 * finishOnPaymentResponse.
 */
package com.teldatec.features.payment.splitpayment.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import com.teldatec.features.payment.R

/**
 * The debit card's part of a split payment: the gateway's form (the HTML of the extra "content")
 * in a web view under a bar whose back icon leaves the payment; when the gateway lands on the
 * payment response URL the screen closes with its decision (RESULT_OK on ACCEPT, RESULT_CANCELED
 * otherwise and on back).
 */
class DebitCardSplitPaymentWebActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cancel result is set first, so leaving before any decision reports RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        // A missing extra gives an empty string instead of a null.
        val content = intent.getStringExtra(EXTRA_CONTENT).orEmpty()
        setContent { DebitCardOnCreateContent(this, content)() }
    }

    inner class PaymentWebViewClient : WebViewClient() {
        /**
         * Returning true stops the WebView from loading the URL, so the helper's answer decides
         * whether the navigation goes on.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            finishOnPaymentResponse(request.url.toString())

        /**
         * Loads the app starts itself, such as the initial HTML, don't pass through
         * shouldOverrideUrlLoading, so each finished page is checked too; the answer is not used
         * here.
         */
        override fun onPageFinished(view: WebView, url: String?) {
            finishOnPaymentResponse(url)
        }
    }

    companion object {
        const val EXTRA_CONTENT = "content"

        @Composable
        fun LoadContent(activity: DebitCardSplitPaymentWebActivity, content: String) {
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = { Text(stringResource(R.string.processing_your_payment)) },
                        navigationIcon = { DebitCardContentComposable(activity)() },
                    )
                },
            ) { padding ->
                AndroidView(
                    factory = DebitCardWebViewFactory(activity, content),
                    modifier = Modifier.fillMaxSize().padding(padding),
                )
            }
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun configureWebView(activity: DebitCardSplitPaymentWebActivity, webView: WebView) {
            // JavaScript and DOM storage are switched on so the gateway's page can run its scripts
            // and keep its storage.
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
        }

        /**
         * The HTML travels as the content extra, which onCreate reads back.
         */
        fun createIntent(context: Context, content: String): Intent =
            Intent(context, DebitCardSplitPaymentWebActivity::class.java).putExtra(EXTRA_CONTENT, content)
    }
}

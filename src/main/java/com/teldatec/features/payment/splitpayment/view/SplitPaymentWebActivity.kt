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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The split payment's gateway page: the gateway's form (the HTML of the extra "content") is loaded
 * into a web view; when the gateway lands on the payment response URL the screen closes with its
 * decision (RESULT_OK on ACCEPT, RESULT_CANCELED otherwise and on back).
 */
class SplitPaymentWebActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        val content = intent.getStringExtra(EXTRA_CONTENT).orEmpty()
        setContent { SplitPaymentOnCreateContent(this, content)() }
    }

    inner class PaymentWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            finishOnPaymentResponse(request.url.toString())

        override fun onPageFinished(view: WebView, url: String?) {
            finishOnPaymentResponse(url)
        }
    }

    companion object {
        const val EXTRA_CONTENT = "content"

        @Composable
        fun LoadContent(activity: SplitPaymentWebActivity, content: String) {
            AndroidView(factory = SplitPaymentWebViewFactory(activity, content), modifier = Modifier.fillMaxSize())
        }

        @SuppressLint("SetJavaScriptEnabled")
        fun configureWebView(activity: SplitPaymentWebActivity, webView: WebView) {
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
        }

        fun createIntent(context: Context, content: String): Intent =
            Intent(context, SplitPaymentWebActivity::class.java).putExtra(EXTRA_CONTENT, content)
    }
}

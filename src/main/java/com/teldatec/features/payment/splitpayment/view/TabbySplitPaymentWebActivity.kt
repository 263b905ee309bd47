package com.teldatec.features.payment.splitpayment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import logging.Logger

/**
 * Tabby's instalment checkout page: Tabby's page (the HTML of the extra "content") in a web view,
 * with a loader until the page has loaded; the page may ask for a file (the national id's photo).
 * The page reports its decision through the HTMLOUT interface; when it or the gateway's response
 * URL gives the result, the screen closes with it (RESULT_OK on ACCEPT, RESULT_CANCELED otherwise
 * and on back).
 */
class TabbySplitPaymentWebActivity : ComponentActivity() {

    private val loading = mutableStateOf(false)
    private lateinit var chromeClient: TabbyFileChooserChromeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        // The file chooser registers for an activity result, which has to happen before the screen starts.
        chromeClient = TabbyFileChooserChromeClient(this)
        val content = intent.getStringExtra(EXTRA_CONTENT).orEmpty()
        setContent { TabbyOnCreateContent(this, content)() }
    }

    inner class PaymentWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            finishOnPaymentResponse(request.url.toString())

        override fun onPageFinished(view: WebView, url: String?) {
            setLoading(this@TabbySplitPaymentWebActivity, false)
            finishOnPaymentResponse(url)
        }
    }

    /** Read by Tabby's page as window.HTMLOUT. */
    inner class HtmlOutInterface {
        private var decision: String? = null

        @JavascriptInterface
        fun getDecision(value: String?) {
            decision = value
        }

        @JavascriptInterface
        fun processHTML(html: String?) {
            Logger.debug("tabby--HTML response received")
            runOnUiThread {
                if (!isFinishing) {
                    setResult(if (decision.equals("ACCEPT", ignoreCase = true)) RESULT_OK else RESULT_CANCELED)
                    finish()
                }
            }
        }
    }

    companion object {
        const val EXTRA_CONTENT = "content"

        fun setLoading(activity: TabbySplitPaymentWebActivity, loading: Boolean) {
            activity.loading.value = loading
        }

        fun createChromeClient(activity: TabbySplitPaymentWebActivity): WebChromeClient = activity.chromeClient

        @Composable
        fun LoadContent(activity: TabbySplitPaymentWebActivity, content: String) {
            Box(modifier = Modifier.fillMaxSize()) {
                AndroidView(factory = TabbyWebViewFactory(activity, content), modifier = Modifier.fillMaxSize())
                if (activity.loading.value) {
                    CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
        }

        fun createIntent(context: Context, content: String): Intent =
            Intent(context, TabbySplitPaymentWebActivity::class.java).putExtra(EXTRA_CONTENT, content)
    }
}

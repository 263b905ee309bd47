/*
 * Shows a web page whose URL and title arrive as intent extras. start is the only way in from
 * outside, since the extra keys are private: it puts both values on the intent, and the screen
 * reads them back through getPageUrl and the title lookup in Toolbar. onCreate hands the whole
 * screen to ScaffoldContent. WebViewContent builds the page view through WebViewFactory, and
 * configureWebView holds the settings such a view needs.
 */
package com.jalladex.carrefouruae.feature.pdp.presentation.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

/**
 * A product page's web page (Tabby's instalment plan, ...) in a web view under a toolbar with the
 * page's title and a back arrow that closes the screen.
 */
class PdpWebViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trailing () invokes the value that ScaffoldContent(this) returns, inside
        // setContent's composable block.
        setContent { ScaffoldContent(this)() }
    }

    /**
     * Null when the activity was launched without EXTRA_URL, that is, other than through start.
     */
    fun getPageUrl(): String? = intent.getStringExtra(EXTRA_URL)

    /** The pages need scripts and DOM storage; links open inside the same view. */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView(webView: WebView) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
    }

    @Composable
    fun Toolbar() {
        // A missing title extra shows an empty title rather than failing on null.
        TopAppBar(
            title = { Text(text = intent.getStringExtra(EXTRA_TITLE).orEmpty()) },
            navigationIcon = {
                IconButton(onClick = FinishAction(this)) {
                    ToolbarIconContent(true)()
                }
            },
            backgroundColor = Color.White
        )
    }

    @Composable
    fun WebViewContent(url: String, modifier: Modifier = Modifier) {
        // AndroidView calls the factory only when the view is first created, so a different url
        // passed on a later recomposition does not reach the existing web view.
        AndroidView(factory = WebViewFactory(this, url), modifier = modifier.fillMaxSize())
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"

        /**
         * Sets both extras, so a screen opened here always has a URL and a title to read.
         */
        fun start(context: Context, url: String, title: String) {
            context.startActivity(
                Intent(context, PdpWebViewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
            )
        }
    }
}

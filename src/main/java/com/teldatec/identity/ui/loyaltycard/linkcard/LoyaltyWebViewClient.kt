package com.teldatec.identity.ui.loyaltycard.linkcard

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

internal class LoyaltyWebViewClient (val loader: MutableState<Boolean>, val webPageErrorState:()->Unit) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        // A null url leaves loader unchanged.
        url?.let {  loader.value = false }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        url?.let {  loader.value = true }
    }

    /**
     * This overload fires for failed subresources as well as the main page, so only a failed
     * main-frame request calls webPageErrorState.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        error?.takeIf { request?.isForMainFrame == true }?.let {
            webPageErrorState()
        }
    }
}

/*
 * Drives the shared loader flag from page load events. A page start sets it true and a page finish
 * sets it false, so the screen's loader tracks loading.
 */
package com.teldatec.identity.ui.registration

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

class WebViewClient(
    val loader: MutableState<Boolean>,
    val navController: NavController,
) : android.webkit.WebViewClient() {
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        e: WebResourceError?,
    ) {
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        // A null URL leaves the flag unchanged, here and in onPageFinished.
        url?.let { loader.value = true }
    }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        url?.let { loader.value = false }
    }
}

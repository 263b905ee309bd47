/*
 * Watches a WebView's navigation to spot a success URL, drive the loader state and react to failed
 * main-frame loads. Both doUpdateVisitedHistory and onPageStarted can match the same success URL,
 * so notifySuccess guards onSuccess with a per-instance flag and runs it at most once for each
 * client.
 */
package com.teldatec.identity.ui.essad.screens

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.teldatec.identity.ui.essad.EsaadState
import app.config.env.FlutterConstants
import kotlin.text.contains

class EsaadWebViewClient(
    val onSuccess: () -> Unit,
    val loader: MutableState<Boolean>,
    val webPageErrorState: () -> Unit,
    val esaadState: EsaadState
) : WebViewClient() {

    /**
     * Never reset, so a client instance reports success only once; a newly built client starts at
     * false.
     */
    private var successHandled = false

    private fun notifySuccess() {
        if (!successHandled) {
            successHandled = true
            onSuccess.invoke()
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        if (url?.contains("verify/success", true) == true) {
            notifySuccess()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Pages whose URL does not contain the base URL leave the loader unchanged; this match is
        // case-sensitive.
        if (url?.contains(FlutterConstants.webBaseUrl()) == true) {
            loader.value = false
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // Success is checked first, so a success URL that also contains the base URL runs
        // notifySuccess and does not show the loader again.
        if (url?.contains("verify/success", true) == true) {
            notifySuccess()
        } else if (url?.contains(FlutterConstants.webBaseUrl()) == true) {
            loader.value = true
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // A main-frame error closes this screen first and then notifies the caller.
        if (request?.isForMainFrame == true) error?.let {
            esaadState.popScreen()
            webPageErrorState.invoke()
        }
    }
}

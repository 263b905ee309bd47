/*
 * Lets the Tabby payment page pick an image, screens its permission requests and logs its console
 * output. When the page asks for a file, onShowFileChooser stores the page's callback and opens a
 * system chooser through a launcher registered on the activity. handleActivityResult then hands
 * back the picked URI, or null, and clears the callback.
 */
package com.teldatec.features.payment.splitpayment.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.teldatec.features.payment.R
import app.ui.util.LocalizedStrings
import logging.Logger

class TabbyFileChooserChromeClient(
    private val activity: TabbySplitPaymentWebActivity,
) : WebChromeClient() {
    /**
     * Holds the page's pending callback from onShowFileChooser until the activity result arrives;
     * null when no pick is in progress.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Registration happens while this client is constructed, and the activity result API requires
     * it before the activity reaches STARTED.
     */
    private val fileChooserLauncher: ActivityResultLauncher<Intent> =
        activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            handleActivityResult(result)
        }

    private fun launchFileChooser() {
        val intent =
            Intent().apply {
                type = "image/*"
                action = Intent.ACTION_GET_CONTENT
            }
        val chooserIntent =
            Intent.createChooser(
                intent,
                LocalizedStrings.getLocalizedString(
                    context = activity,
                    resId = R.string.upload_national_id,
                ),
            )

        fileChooserLauncher.launch(chooserIntent)
    }

    private fun handleActivityResult(result: ActivityResult) {
        // A cancelled pick, or a result with no data, yields null, which tells the page that no
        // file was chosen.
        val uri = if (result.resultCode == Activity.RESULT_OK) result.data?.data else null
        filePathCallback?.onReceiveValue(if (uri != null) arrayOf(uri) else null)
        filePathCallback = null
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        this.filePathCallback = filePathCallback
        launchFileChooser()
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // Grants requests only for tabby.ai and its subdomains. For example, pay.tabby.ai is
        // granted, nottabby.ai fails both checks, and a missing host is denied.
        if (request.origin.host?.let { it == "tabby.ai" || it.endsWith(".tabby.ai") } == true) request.grant(request.resources) else request.deny()
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        Logger.log("${consoleMessage?.message()} at ${consoleMessage?.sourceId()}:${consoleMessage?.lineNumber()}")
        return true
    }
}

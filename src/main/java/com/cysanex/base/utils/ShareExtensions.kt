package com.cysanex.base.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/** The WhatsApp app's package. */
private const val WHATSAPP_PACKAGE = "com.whatsapp"

/**
 * Copies the text to the clipboard under the label.
 */
fun Context?.copiedToClipboard(label: String, text: String) = StringUtils2.copyToClipboard(this, label, text)

/**
 * Offers the message to any app that shares text.
 */
fun Activity.shareReferralCode(message: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
    startActivity(Intent.createChooser(send, null))
}

/**
 * Shares the message in WhatsApp; without WhatsApp, offers it to any app that shares text.
 */
fun Activity.shareWhatsAppReferralCode(message: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
        .setPackage(WHATSAPP_PACKAGE)
    try {
        startActivity(send)
    } catch (e: ActivityNotFoundException) {
        shareReferralCode(message)
    }
}

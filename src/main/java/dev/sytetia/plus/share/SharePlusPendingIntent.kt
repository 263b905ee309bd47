package dev.sytetia.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Receives the share sheet's choice (the intent the chooser sends back with the app the user
 * picked) and keeps that app's component name in [result], which [ShareSuccessManager] hands to
 * Dart when the share finishes; an empty [result] means nothing was picked.
 */
class SharePlusPendingIntent : BroadcastReceiver() {

    companion object {
        var result: String = ""
    }

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val chosen: ComponentName? = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT)
        if (chosen != null) result = chosen.flattenToString()
    }
}

package dev.sytetia.plus.share

import android.content.Context
import android.content.Intent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets Dart wait on one share at a time. The Dart callback gets exactly one answer, sent through
 * returnResult, unless clear() drops it first.
 */
class ShareSuccessManager(context: Context) : PluginRegistry.ActivityResultListener {
    private val context: Context = context

    // true while no share is pending
    private val isCalledBack = AtomicBoolean(true)
    private var callback: MethodChannel.Result? = null

    /**
     * Sets the callback for a share.
     *
     * If a share is already pending, its callback gets the "unavailable" result.
     */
    fun setCallback(callback: MethodChannel.Result) {
        // No share is pending.
        if (isCalledBack.compareAndSet(true, false)) {
            SharePlusPendingIntent.result = ""
            isCalledBack.set(false)
            // Store the new result.
            this.callback = callback
        } else {
            // A share is still pending: finish it as unavailable.
            this.callback?.success("dev.sytetia.plus/share/unavailable")
            SharePlusPendingIntent.result = ""
            isCalledBack.set(false)
            // Store the new result.
            this.callback = callback
        }
    }

    /**
     * Answers the pending callback with "unavailable". Does nothing when no share is pending.
     */
    fun unavailable() {
        returnResult("dev.sytetia.plus/share/unavailable")
    }

    /**
     * Claims only results for its own request code, so other activity-result listeners still see
     * the rest.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == SHARE_REQUEST_CODE) {
            returnResult(SharePlusPendingIntent.result)
            return true
        }
        return false
    }

    /**
     * The compare-and-set lets only the first answer through for each pending share. Later calls
     * do nothing until setCallback() marks a share pending again.
     */
    private fun returnResult(result: String) {
        if (isCalledBack.compareAndSet(false, true)) {
            callback?.let {
                it.success(result)
                callback = null
            }
        }
    }

    /**
     * Marks no share pending and forgets the callback without answering it.
     */
    fun clear() {
        isCalledBack.set(true)
        callback = null
    }

    internal companion object {
        private const val SHARE_REQUEST_CODE = 22643
    }
}

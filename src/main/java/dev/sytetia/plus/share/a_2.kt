package dev.sytetia.plus.share

import android.content.Context
import android.content.Intent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets Dart wait on one share at a time. The Dart callback gets exactly one answer, sent through
 * b, unless a() drops it first.
 */
class a_2(context: Context) : PluginRegistry.ActivityResultListener {
    private val b: Context = context

    // true while no share is pending
    private val d = AtomicBoolean(true)
    private var c: MethodChannel.Result? = null

    /**
     * Sets the callback for a share.
     *
     * If a share is already pending, its callback gets the "unavailable" result.
     */
    fun c(callback: MethodChannel.Result) {
        // No share is pending.
        if (d.compareAndSet(true, false)) {
            SharePlusPendingIntent.a.b("")
            d.set(false)
            // Store the new result.
            c = callback
        } else {
            // A share is still pending: finish it as unavailable.
            c?.success("dev.sytetia.plus/share/unavailable")
            SharePlusPendingIntent.a.b("")
            d.set(false)
            // Store the new result.
            c = callback
        }
    }

    /**
     * Answers the pending callback with "unavailable". Does nothing when no share is pending.
     */
    fun d() {
        b("dev.sytetia.plus/share/unavailable")
    }

    /**
     * Claims only results for its own request code, so other activity-result listeners still see
     * the rest.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == SHARE_REQUEST_CODE) {
            b(SharePlusPendingIntent.a.a())
            return true
        }
        return false
    }

    /**
     * The compare-and-set lets only the first answer through for each pending share. Later calls
     * do nothing until c() marks a share pending again.
     */
    private fun b(result: String) {
        if (d.compareAndSet(false, true)) {
            c?.let {
                it.success(result)
                c = null
            }
        }
    }

    /**
     * Marks no share pending and forgets the callback without answering it.
     */
    fun a() {
        d.set(true)
        c = null
    }

    internal companion object {
        private const val SHARE_REQUEST_CODE = 22643
    }
}

package download

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Downloads a file (the splash video) through the system's DownloadManager, one at a time, and
 * tells its listener when the file has arrived. The listener is the screen that created it; the
 * screen releases the helper when it is destroyed.
 */
class VideoDownloadHelper private constructor(
    private val context: Context,
    private val listener: DownloadListener
) {

    /** Told of each finished download: where the file is and its name. */
    interface DownloadListener {
        fun onFileDownloaded(uri: Uri?, fileName: String?)
    }

    private val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    private var downloadId = NO_DOWNLOAD

    private var fileName: String? = null

    private val completionReceiver = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, NO_DOWNLOAD)
            if (id != NO_DOWNLOAD && id == downloadId) {
                val succeeded = status() == DownloadManager.STATUS_SUCCESSFUL
                val uri = if (succeeded) manager.getUriForDownloadedFile(id) else null
                downloadId = NO_DOWNLOAD
                if (succeeded) {
                    listener.onFileDownloaded(uri, fileName)
                }
            }
        }
    }

    init {
        ContextCompat.registerReceiver(
            context,
            completionReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Starts downloading [uri] to [fileName]: into [destinationDirectory] when one is given, else
     * into the public directory of [directoryType]. An earlier download still running is replaced.
     */
    fun download(
        uri: Uri,
        fileName: String,
        directoryType: String,
        title: String,
        showNotification: Boolean,
        allowOverMetered: Boolean,
        destinationDirectory: Uri?
    ) {
        cancel()
        val request = DownloadManager.Request(uri)
            .setTitle(title)
            .setAllowedOverMetered(allowOverMetered)
            .setNotificationVisibility(
                if (showNotification) DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                else DownloadManager.Request.VISIBILITY_HIDDEN
            )
        val directoryPath = destinationDirectory?.path
        if (directoryPath != null) {
            request.setDestinationUri(Uri.fromFile(File(directoryPath, fileName)))
        } else {
            request.setDestinationInExternalPublicDir(directoryType, fileName)
        }
        this.fileName = fileName
        downloadId = manager.enqueue(request)
    }

    /** True while a download is queued or running. */
    fun isDownloading(): Boolean {
        if (downloadId == NO_DOWNLOAD) return false
        val status = status()
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING ||
            status == DownloadManager.STATUS_PAUSED
    }

    /** Stops the download under way, if any; its partial file is removed. */
    fun cancel() {
        if (downloadId != NO_DOWNLOAD) {
            manager.remove(downloadId)
            downloadId = NO_DOWNLOAD
        }
    }

    /** Stops listening for finished downloads; a download under way goes on without a listener. */
    fun release() {
        try {
            context.unregisterReceiver(completionReceiver)
        } catch (e: IllegalArgumentException) {
            // Already released.
        }
    }

    private fun status(): Int {
        manager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            }
        }
        return DownloadManager.STATUS_FAILED
    }

    companion object {
        private const val NO_DOWNLOAD = -1L

        /** A helper for [listener]'s screen; its downloads are told to the screen. */
        @JvmStatic
        fun <T> create(listener: T): VideoDownloadHelper where T : Context, T : DownloadListener =
            VideoDownloadHelper(listener.applicationContext ?: listener, listener)
    }
}

/*
 * AppUpdater returned for HmsDevice devices; the bodies of requestUpdate, completeUpdate and
 * unregisterInstallListener are empty, so no callback passed to requestUpdate ever runs and
 * nothing gets installed.
 */
package app.inappupdate

import android.content.Context
import java.lang.ref.WeakReference

class HmsUpdater(private val context: Context) : AppUpdater {

    private val tag = "AppUpdateHMS"
    private val contextRef = WeakReference(context)
    override fun requestUpdate(
        currentVersion: Int,
        minimumVersion: Int,
        updateStateToDownloading: () -> Unit,
        appUpdateDownloadCompleted: () -> Unit,
        updateDialogShownSuccessfully: () -> Unit,
        startUpdateErrorResult: () -> Unit
    ) {
    }

    override fun completeUpdate() {
    }

    override fun unregisterInstallListener() {
    }
}

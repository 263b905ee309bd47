/*
 * Contract for in-app updates: request one with versions and progress callbacks, then complete it
 * or release the install listener.
 */
package app.inappupdate

interface AppUpdater {
    fun requestUpdate(
        currentVersion: Int,
        minimumVersion: Int,
        updateStateToDownloading: () -> Unit,
        appUpdateDownloadCompleted: () -> Unit,
        updateDialogShownSuccessfully: () -> Unit,
        startUpdateErrorResult: () -> Unit
    )

    fun completeUpdate()
    fun unregisterInstallListener()
}

/*
 * Runs Google Play's flexible in-app update: requestUpdate registers an install-state listener,
 * then fetches update info asynchronously and either launches the update dialog or reports a
 * finished download. Callbacks carry download progress to the caller, who then calls
 * completeUpdate to install; each request replaces the listener held in installStateListener.
 */
package app.inappupdate

import android.app.Activity
import android.content.Context
import logging.Logger
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class PlayCoreUpdater(private val context: Context) : AppUpdater {

    private val tag = "AppUpdateGMS"
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)
    private var installStateListener: InstallStateUpdatedListener? = null

    override fun requestUpdate(
        currentVersion: Int,
        minimumVersion: Int,
        updateStateToDownloading: () -> Unit,
        appUpdateDownloadCompleted: () -> Unit,
        updateDialogShownSuccessfully : () -> Unit,
        startUpdateErrorResult : () -> Unit

    ) {
        // Drops the listener left by an earlier call, so repeated requests never leave two
        // listeners firing callbacks.
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
        installStateListener = InstallStateUpdatedListener { state: InstallState ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADING -> updateStateToDownloading()

                // Once downloaded, the listener unregisters whatever the field currently holds, so
                // later status changes no longer reach the callbacks.
                InstallStatus.DOWNLOADED -> {
                    appUpdateDownloadCompleted()
                    installStateListener?.let { appUpdateManager.unregisterListener(it) }
                }
                // Terminal statuses are only logged; no callback runs and the listener stays
                // registered.
                InstallStatus.FAILED, InstallStatus.CANCELED, InstallStatus.INSTALLED -> Logger.info("$tag Status ${state.installStatus()}")
                else -> { /* Ignore other statuses */
                }

            }
        }

        installStateListener?.let {
            appUpdateManager.registerListener(it)
        }
        // The info task completes later; both listeners below run after requestUpdate has
        // returned.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo: AppUpdateInfo ->
            val isUpdateAvailable =
                appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            val isFlexibleUpdateAllowed =
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            // InAppUpdateManager passes the popup limit and the count of popups shown, so the
            // update is offered while fewer popups were shown than the limit.
            val isDeveloperSpecifiedUpdateRequired = (currentVersion > minimumVersion)

            // All three must hold; the version check is strict, so currentVersion 5 with
            // minimumVersion 5 starts no flow.
            if (isUpdateAvailable && isFlexibleUpdateAllowed && isDeveloperSpecifiedUpdateRequired) {
                Logger.info("$tag update started")
                startUpdateFlow(appUpdateInfo,
                    onUpdateSuccess = { updateDialogShownSuccessfully()},
                    onUpdateError = { startUpdateErrorResult() })
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // An update started earlier and already downloaded is reported as complete without
                // showing the dialog again.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    appUpdateDownloadCompleted()
                    installStateListener?.let { appUpdateManager.unregisterListener(it) }
                }
            }
        }
        // A failed lookup is only logged; none of the caller's callbacks run.
        appUpdateInfoTask.addOnFailureListener {  e ->
            val exception = Exception(e)
            Logger.error("inApp Update Failed",exception)
        }
    }

    override fun unregisterInstallListener() {
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
    }

    /**
     * Installs the downloaded update, so it belongs after appUpdateDownloadCompleted has fired.
     */
    override fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    private fun startUpdateFlow(appUpdateInfo: AppUpdateInfo,
                                onUpdateSuccess : () -> Unit,
                                onUpdateError : () -> Unit) {

        try {
            // The context must be an Activity: any other context throws ClassCastException here,
            // which the catch turns into onUpdateError.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                AppUpdateType.FLEXIBLE,
                context as Activity, 300)
            // Runs once the flow has been launched, before the user answers the dialog.
            onUpdateSuccess()
        } catch (e: Exception) {
            onUpdateError()
            Logger.error(t = Throwable(e))
        }
    }


    }

package app.startup

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.country.CountryConfigHelper
import display.DisplayUtils
import app.inappupdate.AppUpdater
import app.inappupdate.AppUpdaterFactory
import logging.Logger
import app.search.model.AnalyticsEvent
import session.AppSession
import analytics.AnalyticsTracker
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.feature.forceupdate.view.InAppUpdateDialogActivity

/**
 * Standalone class responsible for managing in-app updates.
 * Handles update checks, user prompts, and update flow management.
 */
class InAppUpdateManager(private var activity: Activity?) {
    private var hostContext: Context? = activity
    private var appContext: Context = AppSession.getInstance().baseContext
    private var updateMode: Int
    private var updateManager: AppUpdater? = null
    private var updatePriority = 0

    /**
     * Initializes the update manager and starts update check if enabled.
     */
    init {
        // A popup frequency of 0 or less means the update flow is never started.
        updateMode = CountryConfigHelper.getInAppPopupFrequency()
        val context = hostContext
        val appVersion =  if (context != null) {
            // Without a host context the priority stays 0 and the stored version reads as 0.
            updatePriority = CountryConfigHelper.getInAppUpdateFrequency(context)
            CountryConfigHelper.getInAppUpdateAppVersion(context)
        } else {
            0
        }
        // Any stored version below 421 runs the migration. The migration stores 421, so it runs
        // again only while nothing can be saved, such as with no host context.
        if (appVersion < 421) {
            performMigration()
        }
        val currentActivity = this.activity
        if (currentActivity != null) {
            // The updater is created only when an activity is present, so getUpdateManager may
            // return null.
            updateManager = AppUpdaterFactory.createUpdater(currentActivity)
            if (updateMode > 0) startInAppUpdate(currentActivity)
        }
    }

    /**
     * Initiates the in-app update flow.
     */
    private fun startInAppUpdate(actv: Context) {
        Logger.log("AppUpdateHMS $updateMode")
        // The callbacks handle download start, restart prompt, main popup shown, and the popup
        // failing.
        updateManager?.requestUpdate(
            updateMode,
            updatePriority, { notifyDownloadStarted() }, { showRestartScreen() }, ShowMainPopupAction(actv, this)) {
            trackEvent("main_popup_crash", "in_app_update")
        }
    }

    /**
     * Displays a screen prompting user to restart the app after update.
     */
    private fun showRestartScreen() {
        trackEvent("app_restart_popup", "in_app_update")
        // This is an application context, not an activity, so starting an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        val intent = Intent(appContext, InAppUpdateDialogActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(intent)
    }

    /**
     * Resets the update frequency counter to zero.
     */
    private fun resetUpdateCounter() {
        val context = hostContext
        if (context != null) {
            CountryConfigHelper.saveInAppUpdateFrequency(context, 0)
        }
    }

    /**
     * Stores the current app version marker and resets the update counter.
     */
    private fun performMigration() {
        val context = hostContext
        if (context != null) {
            CountryConfigHelper.saveInAppUpdateAppVersion(context, 421)
        }
        // The counter is reset even when the version marker could not be saved.
        resetUpdateCounter()
    }

    /**
     * Shows a download started notification to the user.
     */
    private fun notifyDownloadStarted() {
        // Starting a download clears the popup counter back to 0.
        resetUpdateCounter()
        trackEvent("download_started", "in_app_update")
        val message = hostContext?.let { LocalizedStrings.getLocalizedString(it, R.string.download_started_message) }
        DisplayUtils.showMessage(activity, message, false)
    }

    /**
     * Returns the update manager.
     */
    fun getUpdateManager(): AppUpdater? {
        return updateManager
    }

    fun getUpdatePriority(): Int {
        return updatePriority
    }

    /**
     * Sends analytics events related to update processes.
     * @param action The action being tracked
     * @param label The label for categorizing the event
     * @param extra Optional additional parameters for the event
     */
    fun trackEvent(action: String, label: String, extra: Map<String, Any>? = null) {
        val params: MutableMap<String, Any> =
            HashMap()
        params["event_action"] = action
        params["event_label"] = label
        params["event_category"] = "user_engagement"
        params["screen_name"] = "homescreen"
        if (extra != null) {
            // Extra entries are added last, so they overwrite default keys with the same name.
            params.putAll(extra)
        }
        val context = activity
        // No event is sent once there is no activity.
        if (context != null) {
            val instance = AnalyticsTracker.getInstance(context)
            instance.trackEvent(AnalyticsEvent("custom_event", params))
        }
    }
}

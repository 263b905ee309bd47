package com.jalladex.carrefouruae.feature.forceupdate.view

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.inappupdate.AppUpdater
import app.inappupdate.AppUpdaterFactory
import com.jalladex.carrefouruae.R

/**
 * Shown when an in-app update has finished downloading: the user restarts the app now, which
 * installs the update, or later, which closes this screen and leaves the update for the next start.
 */
class InAppUpdateDialogActivity : AppCompatActivity() {

    private var updater: AppUpdater? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updater = AppUpdaterFactory.createUpdater(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.in_app_update_downloaded_title)
            .setMessage(R.string.in_app_update_downloaded_message)
            .setCancelable(false)
            .setPositiveButton(R.string.in_app_update_restart) { _, _ ->
                updater?.completeUpdate()
                finish()
            }
            .setNegativeButton(R.string.in_app_update_later) { _, _ -> finish() }
            .show()
    }

    override fun onDestroy() {
        updater?.unregisterInstallListener()
        super.onDestroy()
    }
}

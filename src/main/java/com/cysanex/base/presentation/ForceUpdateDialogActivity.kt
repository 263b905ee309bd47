package com.cysanex.base.presentation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.base.R

/**
 * The dialog the network layer opens when the services refuse this app: "force_update" (the
 * version is too old; the only way on is the store) or "server_maintenance" (try again later).
 * The extra "source" says which.
 */
class ForceUpdateDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val forceUpdate = intent.getStringExtra(EXTRA_SOURCE) == SOURCE_FORCE_UPDATE
        val builder = AlertDialog.Builder(this).setCancelable(false)
        if (forceUpdate) {
            builder.setTitle(R.string.force_update_title)
                .setMessage(R.string.force_update_message)
                .setPositiveButton(R.string.force_update_action) { _, _ -> openStore() }
        } else {
            builder.setTitle(R.string.server_maintenance_title)
                .setMessage(R.string.server_maintenance_message)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
        }
        val dialog = builder.show()
        if (forceUpdate) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { openStore() }
        }
    }

    /**
     * The app's page in the store app, or on the web when no store app is installed.
     */
    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private companion object {
        const val EXTRA_SOURCE = "source"
        const val SOURCE_FORCE_UPDATE = "force_update"
    }
}

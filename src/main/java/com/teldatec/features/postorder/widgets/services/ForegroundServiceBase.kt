/*
 * A shared base for the widget services: it returns no binder and offers one helper that promotes
 * the service to the foreground with a low-importance notification.
 */
package com.teldatec.features.postorder.widgets.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.cysanex.base.R

open class ForegroundServiceBase : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    protected fun startForegroundNotification(
        id: Int,
        title: String,
        content: String,
        channelId: String
    ) {
        // Below Android O nothing happens, so the service is never put in the foreground there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NotificationManager::class.java)
            // The channel id doubles as the user-visible channel name. Creating a channel that
            // already exists adds no second channel, so each call may repeat it.
            val chan: NotificationChannel =
                NotificationChannel(
                    channelId,
                    channelId,
                    NotificationManager.IMPORTANCE_LOW
                )
            notificationManager?.createNotificationChannel(chan)
            val notificationBuilder = NotificationCompat.Builder(
                this, channelId
            )
            val notification = notificationBuilder
                .setContentText(content)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_widget_carrefour_logo)
            val builtNotification = notification.build()

            // Calling startForeground again with the same id replaces this notification instead of
            // adding another.
            startForeground(id, builtNotification)
        }
    }
}

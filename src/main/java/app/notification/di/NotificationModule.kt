/*
 * Provides notification dependencies: provideNotificationServices creates the
 * NotificationSettingsApi from Retrofit. provideNotifier passes that API, the application and the
 * scheduler provider into a new NotificationSettingsViewModel on each call.
 */
package app.notification.di

import android.app.Application
import app.notifications.NotificationSettingsApi
import app.notifications2.NotificationSettingsViewModel
import com.cysanex.base.utils.SchedulerProvider
import retrofit2.Retrofit

class NotificationModule {

    fun provideNotificationServices(retrofit: Retrofit): NotificationSettingsApi {
        return retrofit.create(NotificationSettingsApi::class.java)
    }

    fun provideNotifier(
        application: Application, schedulerProvider:
        SchedulerProvider, notificationServices: NotificationSettingsApi
    ): NotificationSettingsViewModel {
        return NotificationSettingsViewModel(application, schedulerProvider, notificationServices)
    }
}

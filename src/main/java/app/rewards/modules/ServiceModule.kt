/*
 * Creates the return-order Retrofit service and a ReturnAnalyticsTracker from the context, each as
 * a new instance per call.
 */
package app.rewards.modules

import android.content.Context
import app.postorder.api.ReturnOrderService
import postorder.analytics.ReturnAnalytics
import postorder.analytics.ReturnAnalyticsTracker
import retrofit2.Retrofit

class ServiceModule {

    fun provideSettingsApi(
        retrofit: Retrofit
    ): ReturnOrderService = retrofit.create(ReturnOrderService::class.java)

    fun provideSettingsStore(
        context: Context,
    ): ReturnAnalytics = ReturnAnalyticsTracker(context)
}

package app.rewards.modules

import android.content.Context
import analytics.AnalyticsTracker
import app.analytics.ReturnsAnalyticsTracker
import app.postorder.api.ReturnOrderService
import retrofit2.Retrofit

/**
 * ReturnOrderService takes its base URL from the Retrofit passed in. The tracker uses the given
 * Context.
 */
class ServiceModule {

    fun provideSettingsApi(
        retrofit: Retrofit
    ): ReturnOrderService = retrofit.create(ReturnOrderService::class.java)

    fun provideSettingsStore(
        context: Context,
    ): AnalyticsTracker = ReturnsAnalyticsTracker(context)
}

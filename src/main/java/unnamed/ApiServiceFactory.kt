/*
 * Builds an AnalyticsApi client for a base URL through RetrofitFactory.
 */
package unnamed

import app.network.AnalyticsApi

object ApiServiceFactory {
    fun createApi(url: String): AnalyticsApi =
        RetrofitFactory.createRetrofit(url).create(AnalyticsApi::class.java)
}

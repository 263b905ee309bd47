/*
 * The three public methods differ only in event name. send attaches the banner id and the fixed
 * screen name product_details to each event and passes it to the tracker.
 */
package promobanner

import android.app.Application
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import javax.inject.Inject

/** The product page's promotion-banner events: banners loaded, a banner's detail opened, its learn-more link followed. */
class PromoBannerAnalytics @Inject constructor(private val application: Application) {

    fun trackBannerLoaded(bannerId: String) = send("promo_banner_loaded", bannerId)

    fun trackBannerView(bannerId: String) = send("promo_banner_view", bannerId)

    fun trackLearnMoreClick(bannerId: String) = send("promo_banner_learn_more", bannerId)

    private fun send(event: String, bannerId: String) {
        // The tracker is looked up for the application on every event rather than kept in a field.
        AnalyticsTracker.getInstance(application)
            .trackEvent(AnalyticsEvent(event, mapOf("banner_id" to bannerId, "screen_name" to "product_details")))
    }
}

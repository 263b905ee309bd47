/*
 * Turns banner clicks, learn-more taps and views into one custom analytics event each. Every
 * callback passes a fixed action name, with the banner id as the label, to sendEvent, which builds
 * the parameter map and sends it through the shared AnalyticsTracker instance.
 */
package analytics.banner

import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import android.content.Context
import app.country.CountryConfigHelper
import javax.inject.Inject

class BannerAnalyticsTracker @Inject constructor(
    private val context: Context
) : BannerTracker {

    private var analyticsInstance: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    override fun onBannerClicked(bannerId: String) {
        sendEvent("promo_banner_clicked", bannerId)
    }

    override fun onLearnMoreClicked(bannerId: String) {
        sendEvent("promo_banner_learn_more_clicked", bannerId)
    }

    override fun onBannerViewed(bannerId: String) {
        sendEvent("promo_banner_viewed", bannerId)
    }

    /**
     * The fixed keys are put in first and map is merged after them, so a caller entry with the
     * same key, such as screen_name, replaces the default value.
     */
    fun sendEvent(action: String, label: String, map: Map<String, Any>? = null) {
        val bannerMap = hashMapOf<String, Any>(
            "event_action" to action,
            "event_label" to label,
            "screen_name" to "product_details",
            "screen_type" to "product_details",
            "event_category" to "user_engagement",
            "currency" to CountryConfigHelper.getCurrencyOrEmpty()
        )

        if (map != null) {
            bannerMap.putAll(map)
        }
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent(
                "custom_event",
                bannerMap
            )
        )
    }
}

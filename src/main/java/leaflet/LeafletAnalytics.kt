/*
 * Reports leaflet user-engagement events by building a parameter map and sending it as a
 * "custom_event" through AnalyticsTracker. Every event shares event_category user_engagement and
 * event_action leaflet and differs in event_label. The show-products and cart-icon events fix the
 * screen name and type to the digital leaflet screen. The clicked, shared and downloaded events
 * take the screen name and type from the caller. Every method except trackCartIconClicked also
 * sends the language.
 */
package leaflet

import android.content.Context
import app.search.model.AnalyticsEvent
import analytics.AnalyticsTracker

class LeafletAnalytics(context: Context) {
    /**
     * The tracker is looked up once per LeafletAnalytics instance, from the Context given to the
     * constructor.
     */
    private val analytics = AnalyticsTracker.getInstance(context)

    /**
     * Sent with label show_products on the fixed /digital_leaflet screen, together with the
     * language.
     */
    fun trackShowProducts(isUserLogin: String, language: String) {
        val data = hashMapOf<String, Any>(
            "event_label" to "show_products",
            "event_category" to "user_engagement",
            "event_action" to "leaflet",
            "screen_name" to "/digital_leaflet",
            "screen_type" to "digital_leaflet",
            "language" to language,
        )
        analytics.trackEvent(
            AnalyticsEvent(
                event = "custom_event",
                params = data
            )
        )
    }

    /**
     * Sends no language key, unlike the other methods.
     */
    fun trackCartIconClicked(isUserLogin: String) {
        val data = hashMapOf<String, Any>(
            "event_label" to "cart_icon_clicked",
            "event_category" to "user_engagement",
            "event_action" to "leaflet",
            "screen_name" to "/digital_leaflet",
            "screen_type" to "digital_leaflet",
        )
        analytics.trackEvent(
            AnalyticsEvent(
                event = "custom_event",
                params = data
            )
        )
    }

    /**
     * Label clicked; the screen name and type come from the caller.
     */
    fun trackLeafletClicked(
        screenName: String,
        screenType: String,
        isUserLogin: String,
        language: String
    ) {
        val data = hashMapOf<String, Any>(
            "event_label" to "clicked",
            "event_category" to "user_engagement",
            "event_action" to "leaflet",
            "screen_name" to screenName,
            "screen_type" to screenType,
            "language" to language,
        )
        analytics.trackEvent(
            AnalyticsEvent(
                event = "custom_event",
                params = data
            )
        )
    }

    /**
     * Label shared, otherwise built like trackLeafletClicked.
     */
    fun trackLeafletShared(
        screenName: String,
        screenType: String,
        isUserLogin: String,
        language: String
    ) {
        val data = hashMapOf<String, Any>(
            "event_label" to "shared",
            "event_category" to "user_engagement",
            "event_action" to "leaflet",
            "screen_name" to screenName,
            "screen_type" to screenType,
            "language" to language,
        )
        analytics.trackEvent(
            AnalyticsEvent(
                event = "custom_event",
                params = data
            )
        )
    }


    /**
     * Label downloaded, otherwise built like trackLeafletClicked.
     */
    fun trackLeafletDownloaded(
        screenName: String,
        screenType: String,
        isUserLogin: String,
        language: String
    ) {
        val data = hashMapOf<String, Any>(
            "event_label" to "downloaded",
            "event_category" to "user_engagement",
            "event_action" to "leaflet",
            "screen_name" to screenName,
            "screen_type" to screenType,
            "language" to language,
        )
        analytics.trackEvent(
            AnalyticsEvent(
                event = "custom_event",
                params = data
            )
        )
    }

}

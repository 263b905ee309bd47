/*
 * Sends screen analytics as custom_event events through the shared AnalyticsTracker.
 * buildScreenEvent combines the caller's screen type and name with a fixed action and label for
 * each method. Screen views go by a separate path, through AnalyticsHelper.sendScreenView, and the
 * name getters delegate to ScreenNames.
 */
package postorder.analytics

import android.content.Context
import app.search.model.AnalyticsEvent
import app.analytics3.AnalyticsTracker as AnalyticsHelper
import analytics.AnalyticsTracker

class ScreenAnalyticsTracker(context: Context) : ScreenAnalytics {

    private val analytics = AnalyticsTracker.getInstance(context)

    private fun buildScreenEvent(
        screenType: String,
        screenName: String,
        eventAction: String,
        eventLabel: String,
        extra: Map<String, String>?
    ): AnalyticsEvent {
        val params = hashMapOf<String, String>(
            "screen_type"     to screenType,
            "screen_name"     to screenName,
            "event_category"  to "user_engagement",
            "event_action"    to eventAction,
            "event_label"     to eventLabel,
            "module_name"     to "c4_main"
        )
        // Extra entries are applied after the defaults, so they can override any default key, such
        // as event_label.
        extra?.forEach { params[it.key] = it.value }
        return AnalyticsEvent("custom_event", params)
    }

    /**
     * This passes the literal "myorder", not the "my_order" that getMyOrderScreen returns.
     */
    override fun openMyOrders(context: Context) {
        openScreen(context, "myorder")
    }

    // track screen
    override fun openScreen(context: Context, screenName: String) {
        // This goes through AnalyticsHelper and not the analytics field, so it uses whatever
        // context the caller passes.
        AnalyticsHelper.sendScreenView(context, screenName)
    }

    override fun trackShipmentViewed(screenType: String, screenName: String) {
        analytics.trackEvent(
            buildScreenEvent(
                screenType,
                screenName,
                "view_order_details",
                "shipment_viewed",
                null
            )
        )
    }

    companion object {}

    override fun trackItemDetailsViewed(screenType: String, screenName: String) {
        analytics.trackEvent(
            buildScreenEvent(
                screenType,
                screenName,
                "Item_details",
                "viewed",
                null
            )
        )
    }

    override fun trackOrderSummaryViewed(screenType: String, screenName: String) {
        analytics.trackEvent(
            buildScreenEvent(
                screenType,
                screenName,
                "order_summary",
                "viewed",
                null
            )
        )
    }

    override fun trackMyAccountOrderOpened(screenType: String, screenName: String) {
        val standard = buildScreenEvent(
            screenType,
            screenName,
            "myaccount_order",
            "open",
            null
        )
        // The standard event and this one share the same action and label, and only this one
        // carries ab_testing_ga_key. The standard event is always sent first.
        val abTest = buildScreenEvent(
            screenType,
            screenName,
            "myaccount_order",
            "open",
            hashMapOf("ab_testing_ga_key" to "ab_testing")
        )
        analytics.trackEvent(standard)
        analytics.trackEvent(abTest)
    }

    // screen name getters with simple strings
    override fun getShipmentDetailsScreen(): String =
        ScreenNames.getShipmentDetailsScreenName(this)

    /**
     * Each getter passes this to ScreenNames, which ignores it and returns a constant, so for
     * example getItemDetailScreen returns "item_detail".
     */
    override fun getItemDetailScreen(): String =
        ScreenNames.getItemDetailScreenName(this)

    override fun getMyOrderScreen(): String =
        ScreenNames.getMyOrderScreenName(this)

    override fun getOrderSummaryScreen(): String =
        ScreenNames.getOrderSummaryScreenName(this)
}

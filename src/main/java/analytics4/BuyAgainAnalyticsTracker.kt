/*
 * Reports buy-again interactions through the AnalyticsTracker instance taken from the
 * constructor's context. Each track method builds two "custom_event" events with buildEvent, using
 * the same action and label for both. One event is plain and the other carries the extra
 * ab_testing_ga_key entry, and the plain one is always sent first. Screen views go through the
 * static sendScreenView of the separate app.analytics3 tracker instead.
 */
package analytics4

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent

class BuyAgainAnalyticsTracker(context: Context) :
    BuyAgainAnalytics {
    private val analyticsTracker = AnalyticsTracker.getInstance(context)

    /**
     * Starts from five fixed parameters, with channel as screen_name (it may be null). It then
     * copies extraParams over them, so an extra entry with the same key replaces a default.
     */
    private fun buildEvent(
        eventAction: String,
        eventLabel: String,
        extraParams: HashMap<String, String>? = null,
        channel: String? = null
    ): AnalyticsEvent {
        val params = hashMapOf(
            "event_category" to "user_engagement",
            "event_action" to eventAction,
            "event_label" to eventLabel,
            "screen_name" to channel,
            "module_name" to "c4_main"
        )

        extraParams?.forEach { (key, value) ->
            params[key] = value
        }

        return AnalyticsEvent("custom_event", params)
    }

    /**
     * A null part prints as "null" in the label, so productCode "P1" with label null gives
     * "P1-null".
     */
    override fun trackBuyAgainClicked(productCode: String?,label : String?, channel: String) {
        val baseEvent = buildEvent(
            eventAction = "buy_again_clicked",
            eventLabel = "$productCode-$label",
            extraParams = null,
            channel = channel
        )

        val abTestEvent = buildEvent(
            eventAction = "buy_again_clicked",
            eventLabel = "$productCode-$label",
            extraParams = hashMapOf(
                "ab_testing_ga_key" to "ab_testing"
            ),
            channel = channel
        )

        analyticsTracker.trackEvent(baseEvent)
        analyticsTracker.trackEvent(abTestEvent)
    }

    /**
     * The label joins code, index and page, e.g. "P1-3-2" for index 3 on page 2.
     */
    override fun trackBuyAgainSelected(productCode: String?, index: Int,pageNumber: Int, channel: String) {
        val baseEvent = buildEvent(
            eventAction = "buy_again_selected",
            eventLabel = "$productCode-$index-$pageNumber",
            extraParams = null,
            channel = channel
        )

        val abTestEvent = buildEvent(
            eventAction = "buy_again_selected",
            eventLabel = "$productCode-$index-$pageNumber",
            extraParams = hashMapOf(
                "ab_testing_ga_key" to "ab_testing"
            ),
            channel = channel
        )

        analyticsTracker.trackEvent(baseEvent)
        analyticsTracker.trackEvent(abTestEvent)
    }

    override fun openBuyAgainScreen(context: Context) {
        app.analytics3.AnalyticsTracker.sendScreenView(context, "buy_again")
    }

    companion object
}

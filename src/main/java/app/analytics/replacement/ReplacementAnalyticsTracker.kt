/*
 * Sends replacement-flow analytics: each public method passes a fixed action, label, screen name
 * and screen type to trackEvent. trackEvent merges these with the shared parameters and submits
 * one "custom_event" through the AnalyticsTracker instance for the held context.
 */
package app.analytics.replacement

import analytics.AnalyticsUtils
import android.content.Context
import app.search.model.AnalyticsEvent
import analytics.AnalyticsTracker

class ReplacementAnalyticsTracker(
    private val context: Context
) : ReplacementAnalytics {

    /**
     * Built again for every event, so the app id environment is read from the context on each
     * call.
     */
    private fun buildCommonParams(): Map<String, String> = mapOf(
        "module_name"        to "c4_main",
        "app_id_environment" to AnalyticsUtils.getAppIdEnvironment(context),
        "event_category"     to "user_engagement",
        "ga4"                to "true"
    )

    private fun trackEvent(eventAction: String, eventLabel: String, screenName: String, screenType: String) {
        // With the map plus operator, the right-hand map wins on a duplicate key, so a common
        // parameter would override a per-event one; none of the keys overlap here.
        val params = mapOf(
            "event_action" to eventAction,
            "event_label"  to eventLabel,
            "screen_name"  to screenName,
            "screen_type"  to screenType
        ) + buildCommonParams()
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent("custom_event", params)
        )
    }

    override fun trackOosReplacementAvailable() =
        trackEvent("OOS_msg_view", "OOS_msg_replacement_available", "cart", "cart")

    override fun trackOosReplacementUnavailable() =
        trackEvent("OOS_msg_view", "OOS_msg_view_replacement_unavailable_API_failure", "cart", "cart")

    override fun trackReplaceClicked() =
        trackEvent("replace_button_clicked_on_replacement_screen", "cta_replace_clicked", "replacement", "cart")

    override fun trackSkipClicked() =
        trackEvent("skip_button_clicked_on_replacement_screen", "cta_skip_clicked", "replacement", "cart")

    override fun trackAtcClicked() =
        trackEvent("ATC_button_clicked_on_replacement_screen", "cta_ATC_clicked", "replacement", "cart")

    /**
     * Uses the same label "cta_replace_clicked" as trackReplaceClicked, so only the action and
     * screen name tell the cart click apart.
     */
    override fun trackCartReplaceClicked() =
        trackEvent("replace_button_clicked_on_cart", "cta_replace_clicked", "cart", "cart")
}

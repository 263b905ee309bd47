package app.flutter

import android.content.Context
import analytics.AnalyticsTracker
import app.search.model.AnalyticsEvent
import app.flutter.pigeon.AnalyticEvent

/**
 * Handles analytics event tracking for Flutter integration.
 */
class AnalyticsEventTracker(
    private val context: Context
) {

    /**
     * Builds the custom event payload from an [AnalyticEvent];
     * the event's own params are copied in after the standard keys.
     */
    private fun buildEventPayload(event: AnalyticEvent): Pair<String, HashMap<String, Any?>> {
        // ga4 is stored as a string. The other fields are copied as they are, so they may be null.
        val payload = hashMapOf<String, Any?>(
            "event_category" to event.eventCategory,
            "event_action" to event.eventAction,
            "event_label" to event.eventLabel,
            "module_name" to event.moduleName,
            "screen_name" to event.screenName,
            "screen_type" to event.screenType,
            "ga4" to event.ga4.toString()
        )
        // putAll runs last, so a param named like a standard key, such as "event_label", replaces
        // it. Null params add nothing.
        event.params?.let { payload.putAll(it) }
        // The event type is always "custom_event", whatever the request contains.
        return "custom_event" to payload
    }

    /**
     * Tracks the event to the registered analytics implementation.
     */
    fun trackEvent(event: AnalyticEvent) {
        val (eventType, eventData) = buildEventPayload(event)
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvent(eventType, eventData)
        )
    }
}

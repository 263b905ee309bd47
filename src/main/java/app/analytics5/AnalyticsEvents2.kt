/*
 * Builds AnalyticsEvent objects of type "custom_event" for the in-store maps feature. Every event
 * shares a fixed set of default parameters, and each event adds its own parameters on top.
 */
package app.analytics5

import app.search.model.AnalyticsEvent
import java.util.HashMap

class AnalyticsEvents2 {

    companion object EventFactory {

        /**
         * Returns a fresh map on every call, so adding event-specific keys never leaks into later
         * events.
         */
        private fun defaultParams(): MutableMap<String, Any> {
            return HashMap<String, Any>().apply {
                put("squad", "instore_innovation")
                put("feature", "instore_maps")
                put("event_category", "user_engagement")
                put("market", "exampleuae")
                put("language", "en")
                put("currency", "AED")
                put("module_name", "instore_maps")
            }
        }

        /**
         * The resulting params hold eleven keys: the seven defaults plus event_action "start",
         * event_label "n/a", screen_name taken from screen_type, and hashed_email. None of these
         * overwrite a default.
         */
        fun buildEvent(screen_type: String, hashedEmail: String): AnalyticsEvent {
            return AnalyticsEvent(
                event = "custom_event",
                params = defaultParams().apply {
                    put("event_action", "start")
                    put("event_label", "n/a")
                    put("screen_name", screen_type)
                    put("hashed_email",hashedEmail)
                }
            )
        }
    }
}

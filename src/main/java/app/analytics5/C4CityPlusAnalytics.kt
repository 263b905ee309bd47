/*
 * Builds the retry analytics event for the c4cityplus module: baseParams makes a fresh map with
 * fixed category, action and module keys, and retryingEvent adds a label and wraps it.
 */
package app.analytics5

import app.search.model.AnalyticsEvent

class C4CityPlusAnalytics {
    companion object C4CityPlusEvents {

        private fun baseParams(screenName: String) = hashMapOf<String, Any>().apply {
            put("screen_name", screenName)
            put("event_category", "instore")
            put("event_action", "c4cityplus")
            put("module_name", "c4cityplus")
        }

        fun retryingEvent(error: String) = baseParams("").let { params ->
            val label =
                String.format("%1s - retrying", error)
            // An error of "timeout" gives the label "timeout - retrying".
            params["event_label"] = label
            AnalyticsEvent("c4c_custom_event", params)
        }
    }
}

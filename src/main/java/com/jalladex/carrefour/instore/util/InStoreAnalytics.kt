/*
 * Builds "custom_event" analytics events for in-store features. Each factory fills a fresh map
 * with a fixed category and action, the caller's label and module name, and the current currency,
 * then wraps the map in an AnalyticsEvent.
 */
package com.jalladex.carrefour.instore.util

import app.country.CountryConfigHelper
import app.search.model.AnalyticsEvent

class InStoreAnalytics {

    companion object {

        fun createFeatureLaunchedEvent(label: String, moduleName: String): AnalyticsEvent {
            val bundle = HashMap<String, Any>()
            bundle["event_category"] = "user_engagement"
            bundle["squad"] = "instore_innovation"
            bundle["event_action"] = "instore_feature_launched"
            bundle["event_label"] = label
            bundle["module_name"] = moduleName
            // The currency is read when the event is built, and an empty value is sent when none
            // is configured.
            bundle["currency"] = CountryConfigHelper.getCurrencyOrEmpty()
            return AnalyticsEvent("custom_event", bundle)
        }

        /**
         * This event differs from the launch event in two keys: it sets screen_name to "more"
         * where the launch event sets squad.
         */
        fun createMoreScreenClickEvent(label: String, moduleName: String): AnalyticsEvent {
            val map = HashMap<String, Any>()
            map["event_category"] = "user_engagement"
            map["event_action"] = "more_screen_click"
            map["event_label"] = label
            map["module_name"] = moduleName
            map["screen_name"] = "more"
            map["currency"] = CountryConfigHelper.getCurrencyOrEmpty()
            return AnalyticsEvent("custom_event", map)
        }

    }
}

package app.analytics7

import com.newrelic.agent.android.NewRelic

class NewRelicTracker {
    companion object {
        fun setInteractionName(className: String) {
            NewRelic.setInteractionName(className)
        }

        /**
         * Same recording call, but values may be any non-null type instead of strings.
         */
        fun recordEventWithAttributes(eventType: String?, eventName: String?, data: Map<String, Any>?) {
            NewRelic.recordCustomEvent(eventType, eventName, data)
        }

        /**
         * Values may be null and are forwarded unchanged to NewRelic.recordCustomEvent.
         */
        fun recordEventWithData(eventType: String?, eventName: String?, data: Map<String, String?>) {
            NewRelic.recordCustomEvent(eventType, eventName, data)
        }

        fun setUserId(userId: String) {
            NewRelic.setUserId(userId)
        }
    }
}

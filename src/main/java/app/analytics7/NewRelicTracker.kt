/*
 * Thin static wrappers over the New Relic agent for the interaction name, the user id and custom
 * events. Custom events go to NewRelic.recordCustomEvent either with any-typed attributes or with
 * nullable string data. recordEvent builds a fixed nine-key map under the event type CustomEvent.
 */
package app.analytics7

import com.newrelic.agent.android.NewRelic

class NewRelicTracker {
    companion object {
        fun setInteractionName(className: String) {
            NewRelic.setInteractionName(className)
        }

        fun recordEventWithAttributes(eventType: String?, eventName: String?, data: Map<String, Any>?) {
            NewRelic.recordCustomEvent(eventType, eventName, data)
        }

        fun recordEventWithData(eventType: String?, eventName: String?, data: Map<String, String?>) {
            NewRelic.recordCustomEvent(eventType, eventName, data)
        }

        /** A custom event of the session: the screen, the order and cart it concerns, their amounts. */
        fun recordEvent(
            eventName: String, userId: String?, storeId: String?, screenName: String, orderId: String?, value: String,
            cartId: String?, currency: String, itemCount: String, customerId: String?,
        ) {
            // Nullable fields such as userId or cartId stay null in the map; the event name comes
            // from the caller.
            recordEventWithData(
                "CustomEvent", eventName,
                mapOf(
                    "userId" to userId, "storeId" to storeId, "screenName" to screenName, "orderId" to orderId, "value" to value,
                    "cartId" to cartId, "currency" to currency, "itemCount" to itemCount, "customerId" to customerId,
                ),
            )
        }

        fun setUserId(userId: String) {
            NewRelic.setUserId(userId)
        }
    }
}

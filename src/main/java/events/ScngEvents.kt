/*
 * Builds the analytics events of the Scan & Go "more" menu. Each one is a "custom_event" under
 * category user_engagement and module scan_go. The three menu entries share one builder, while the
 * order-history event moves the varying part into the action.
 */
package events

import app.search.model.AnalyticsEvent

/** Analytics events of the Scan & Go "more" menu: the entry the shopper opened. */
object ScngEvents {
    private fun menuEvent(label: String) = AnalyticsEvent(
        "custom_event",
        mapOf(
            "event_category" to "user_engagement",
            "event_action" to "scan&go_more",
            "event_label" to label,
            "module_name" to "scan_go",
        )
    )

    @JvmStatic
    fun settingsEvent(): AnalyticsEvent = menuEvent("settings")

    @JvmStatic
    fun paymentMethodsEvent(): AnalyticsEvent = menuEvent("payment_methods")

    @JvmStatic
    fun mobimartEvent(): AnalyticsEvent = menuEvent("mobimart")

    /**
     * Unlike the menu entries, the caller's action becomes event_action, and the label is fixed to
     * "order_history".
     */
    @JvmStatic
    fun orderHistoryEvent(action: String): AnalyticsEvent = AnalyticsEvent(
        "custom_event",
        mapOf(
            "event_category" to "user_engagement",
            "event_action" to action,
            "event_label" to "order_history",
            "module_name" to "scan_go",
        )
    )
}

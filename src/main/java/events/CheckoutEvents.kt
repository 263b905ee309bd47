package events

import app.search.model.AnalyticsEvent

/** Analytics events of the saved-card choices at checkout; the label is the card's type. */
object CheckoutEvents {
    private fun cardEvent(action: String, cardType: String?) = AnalyticsEvent(
        "custom_event",
        mapOf(
            "event_category" to "checkout",
            "event_action" to action,
            "event_label" to cardType.orEmpty(),
            "module_name" to "scan_go",
        )
    )

    @JvmStatic
    fun selectCardEvent(cardType: String?): AnalyticsEvent = cardEvent("select_card", cardType)

    @JvmStatic
    fun deleteCardEvent(cardType: String?): AnalyticsEvent = cardEvent("delete_card", cardType)
}

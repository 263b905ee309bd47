package events

import app.search.model.AnalyticsEvent

/** Analytics events of the cart entry points. */
object CartEvents {
    /** The shopper went to the cart from a listing, with the listing's search and cart size. */
    @JvmStatic
    fun goToCartClicked(searchQuery: String?, itemCount: Int, storeId: String?): AnalyticsEvent =
        AnalyticsEvent(
            "custom_event",
            mapOf(
                "event_category" to "user_engagement",
                "event_action" to "go_to_cart",
                "event_label" to searchQuery.orEmpty(),
                "cart_count" to itemCount,
                "market" to storeId.orEmpty(),
            )
        )
}

/*
 * Implements CollectFromStoreTracker by sending one named analytics event for each
 * collect-from-store step in checkout. Each track method picks a fixed event name and, where
 * needed, a parameter map. sendEvent then builds the event with the "checkout" category, the fixed
 * page path and the current currency, and hands it to the AnalyticsTracker instance for the
 * context.
 */
package app.checkout.store

import android.content.Context
import app.analytics5.AnalyticsEvents
import app.country.CountryConfigHelper
import analytics.AnalyticsTracker
import com.jalladex.persistence.data.checkout.shipment.Store

class CollectFromStoreAnalytics(
    private val context: Context
) : CollectFromStoreTracker {
    /**
     * Every event sent by this class carries this page path.
     */
    private val path = "cart/checkout/spc"

    override fun trackTimeslot(
        formattedCNCDefaultSlot: String,
        formattedSelectedSlot: String
    ) {
        // The selected slot and the default slot are sent side by side, already formatted by the
        // caller.
        sendEvent(
            "collect_from_store_timeslot",
            mapOf(
                "cc_selected_timeslot" to formattedSelectedSlot,
                "cc_default_timeslot" to formattedCNCDefaultSlot
            )
        )
    }

    override fun trackEnabled() {
        sendEvent("collect_from_store_enabled")
    }

    override fun trackLoaded() {
        sendEvent("collect_from_store_loaded")
    }

    override fun trackSelectOne() {
        sendEvent("collect_from_store_select1")
    }

    override fun trackStoreSelected(store: Store) {
        sendEvent(
            "collect_from_store_select",
            mapOf(
                "cc_store_id" to store.name.orEmpty(),
                "cc_store_name" to store.displayName.orEmpty()
            )
        )
    }

    override fun trackPlacedOrderEnabled() {
        sendEvent("placed_order_collect_from_store_enabled")
    }

    override fun trackChange() {
        sendEvent("collect_from_store_change2")
    }

    override fun trackDisabled() {
        sendEvent("collect_from_store_disabled")
    }

    /**
     * map defaults to null for events with no parameters. The currency is read when the event is
     * sent, so it follows the country config at that moment.
     */
    private fun sendEvent(name: String, map: Map<String, Any>? = null) {
        AnalyticsTracker.getInstance(context).trackEvent(
            AnalyticsEvents.createEvent(
                name,
                "checkout",
                path,
                map,
                CountryConfigHelper.getCurrencyOrEmpty()
            )
        )
    }
}

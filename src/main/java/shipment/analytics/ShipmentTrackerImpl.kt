/*
 * Sends a "track_shipment" event through the legacy tracker that it binds once from the given
 * context.
 */
package shipment.analytics

import android.content.Context
import app.analytics5.AnalyticsEvents
import analytics.AnalyticsTracker as LegacyAnalyticsTracker
import app.country.CountryConfigHelper

class ShipmentTrackerImpl(context: Context) : ShipmentTracker {

    private val analytics = LegacyAnalyticsTracker.getInstance(context)

    override fun sendTrackShipment() {
        // Passes null as the second argument and the currency from CountryConfigHelper as the
        // third.
        val event = AnalyticsEvents.buildEvent(
            "track_shipment",
            null,
            CountryConfigHelper.getCurrencyOrEmpty()
        )
        analytics.trackEvent(event)
    }
}

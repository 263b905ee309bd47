/*
 * Reports clicks on the shipment bottom sheet and its display. Each public method passes a fixed
 * action and label to sendShipmentEvent, which merges them with the shipment value and the common
 * parameters and sends a custom_event through AnalyticsTracker.
 */
package postorder.analytics

import android.content.Context
import app.search.model.AnalyticsEvent
import analytics.AnalyticsTracker
import analytics.AnalyticsUtils

class ShipmentBottomSheetTracker(private val context: Context) :
    ShipmentBottomSheetAnalytics {

    /**
     * The map is rebuilt on every call, so app_id_environment is read from the context each time
     * an event is sent.
     */
    private fun getCommonParams(): Map<String, String> = mapOf(
        "module_name"         to "c4_main",
        "app_id_environment"  to AnalyticsUtils.getAppIdEnvironment(context),
        "event_category"      to "user_engagement",
        "screen_name"         to "serial_returner_bottomsheet",
        "screen_type"         to "postorder_shipmentdetail",
        "ga4"                 to "true"
    )

    private fun sendShipmentEvent(eventAction: String, eventLabel: String, shipmentValue: String) {
        // With map plus, the right-hand entries win on duplicate keys. A common parameter would
        // therefore override an event key with the same name, though none overlap now.
        val params = mapOf(
            "event_action"   to eventAction,
            "event_label"    to eventLabel,
            "shipment_value" to shipmentValue
        ) + getCommonParams()

        // The tracker instance is looked up on every event rather than stored in a field.
        AnalyticsTracker.getInstance(context)
            .trackEvent(AnalyticsEvent("custom_event", params))
    }

    override fun trackCloseClicked(shipmentValue: String) {
        sendShipmentEvent("close_button_clicked", "cta_close_button", shipmentValue)
    }

    override fun trackHavingIssueClicked(shipmentValue: String) {
        sendShipmentEvent("having_an_issue_button_clicked", "cta_having_an_issue", shipmentValue)
    }

    override fun trackContactUsClicked(shipmentValue: String) {
        sendShipmentEvent("contact_us_button_clicked", "cta_contact_us", shipmentValue)
    }

    override fun trackSheetShown(shipmentValue: String) {
        sendShipmentEvent("bottomsheet_displayed", "serial_returner_bottomsheet", shipmentValue)
    }
}

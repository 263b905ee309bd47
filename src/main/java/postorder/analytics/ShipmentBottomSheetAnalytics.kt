/*
 * Declares the events for the shipment bottom sheet, and each one takes a shipment value.
 */
package postorder.analytics

interface ShipmentBottomSheetAnalytics {
    fun trackCloseClicked(shipmentValue: String)
    fun trackHavingIssueClicked(shipmentValue: String)
    fun trackContactUsClicked(shipmentValue: String)
    fun trackSheetShown(shipmentValue: String)
}

package shipment.analytics

import android.content.Context

/**
 * Declares the analytics calls for cancelling a shipment: start, completion with a reason code,
 * exit, and an order-cancelled event. Only start and order-cancelled accept a null shipment id or
 * number.
 */
interface ShipmentCancelTracker {
    fun sendCancelStart(shipmentType: String, screenName: String, featureName: String, shipmentId: String?)
    fun sendCancelComplete(shipmentType: String, cancelReasonCode: String, screenName: String, featureName: String, shipmentId: String)
    fun sendCancelExit(shipmentType: String, screenName: String, featureName: String, shipmentId: String)
    fun sendOrderCancelled(context: Context?, value: Double?, orderId: String?, shipmentNumber: String?)
}

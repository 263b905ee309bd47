package shipment.analytics

/**
 * Declares a single call that reports a shipment-tracking analytics event.
 */
interface ShipmentTracker {
    fun sendTrackShipment()
}

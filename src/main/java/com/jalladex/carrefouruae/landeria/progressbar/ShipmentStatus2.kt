/*
 * Shipment status values, each holding the exact, case-sensitive string that incoming statuses are
 * compared against.
 */
package com.jalladex.carrefouruae.landeria.progressbar

sealed class ShipmentStatus2(val value: String) {
    object Cancelled : ShipmentStatus2("CANCELLED")
    object DeliveryFailed : ShipmentStatus2("DELIVERY_FAILED")
    object Delivered : ShipmentStatus2("DELIVRED")
    object Success : ShipmentStatus2("success")
    object ErrorStatus : ShipmentStatus2("error")

}

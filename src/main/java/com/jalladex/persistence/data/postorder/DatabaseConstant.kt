package com.jalladex.persistence.data.postorder

/**
 * Table of the shipments the customer has cancelled on this device.
 */
object DatabaseConstant {
    const val TABLE_CANCELLED_SHIPMENT = "cancelled_shipment"
}

/**
 * Columns of [DatabaseConstant.TABLE_CANCELLED_SHIPMENT].
 */
const val ID = "shipment_id"
const val CANCELLED_ON = "cancelled_on"

/*
 * Stateless predicate that returns each Shipment's isClickAndCollect flag, so it accepts only
 * click-and-collect shipments.
 */
package com.jalladex.carrefouruae.feature.checkout

import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * Matches click-and-collect shipments.
 */
object ClickAndCollectShipmentFilter : Function1<Shipment, Boolean> {
    override fun invoke(shipment: Shipment): Boolean = shipment.isClickAndCollect
}

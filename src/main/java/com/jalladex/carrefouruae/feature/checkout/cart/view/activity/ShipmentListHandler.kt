/*
 * Holds one cart entry and passes each received shipment list with that entry to
 * onShipmentsUpdated, the same way ShipmentListConsumer does.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.shipment.Shipment

internal class ShipmentListHandler(
    private val activity: CartActivity,
    private val entry: CartEntry
) : Function1<List<Shipment>, Unit> {
    override fun invoke(shipments: List<Shipment>) {
        activity.onShipmentsUpdated(entry, shipments)
    }
}

/*
 * On shipment selection, passes only the shipment id to the activity with a cart load requested.
 * The Shipment object itself is ignored.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.shipment.Shipment

internal class ShipmentSelectHandler(private val activity: CartActivity) :
    Function2<String, Shipment, Unit> {
    override fun invoke(
        shipmentId: String,
        shipment: Shipment
    ) {
        activity.onShipmentSelected(shipmentId, shouldLoadCart = true)
    }
}

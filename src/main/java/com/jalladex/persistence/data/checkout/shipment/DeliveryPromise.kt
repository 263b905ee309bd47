package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * The delivery promise of the cart's shipments: for each shipment, the time it is promised for.
 */
data class DeliveryPromise(
    @SerializedName("shipmentDeliveries") val shipmentDeliveries: List<ShipmentDelivery>? = null
) {
    data class ShipmentDelivery(
        @SerializedName("shipmentID") val shipmentID: String? = null,
        @SerializedName("deliveryTimeDescription") val deliveryTimeDescription: String? = null
    )
}

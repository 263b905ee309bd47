/*
 * Request body naming a cart, its options and per-shipment details, with every field declared
 * non-null.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.google.gson.annotations.SerializedName

data class DeliverySlotRequest(
    @SerializedName("cartId")
    val cartId: String,
    @SerializedName("options")
    val options: List<String>,
    @SerializedName("shipments")
    val shipments: List<ShipmentInfo>
)

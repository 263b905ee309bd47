/*
 * Describes one shipment of a slot request by its serviceType, posNo and zone, plus its total
 * price as a ShippingPrice.
 */
package com.jalladex.carrefouruae.data.model.deliverySlot

import com.google.gson.annotations.SerializedName

data class ShipmentInfo(
    @SerializedName("serviceType")
    val serviceType: String,
    @SerializedName("posNo")
    val posNo: String,
    @SerializedName("zone")
    val zone: String,
    @SerializedName("totalShipmentPrice")
    val totalShipmentPrice: ShippingPrice
)

/*
 * Gson model of one shipment: a type string and its entries, either possibly null.
 */
package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName

data class ShipmentFlutter(
    @SerializedName("shipmentType") val shipmentType: String?,
    @SerializedName("shipmentEntries") val shipmentEntries: List<ShipmentFlutterEntry>?
)

package com.jalladex.persistence.data.checkout.cart

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.AcceptableResponse

/**
 * The replacement products for the cart's out-of-stock items, by shipment.
 */
data class AlmeRoProductsResponse(
    @SerializedName("shipments") val shipments: List<OosSubstitutedShipment>? = null
) : AcceptableResponse {
    /** The out-of-stock items of the shipment of this type (case ignored), or null. */
    fun getSubstitutedShipment(shipmentType: String): OosSubstitutedShipment? =
        shipments?.firstOrNull { it.shipmentType.equals(shipmentType, ignoreCase = true) }
}

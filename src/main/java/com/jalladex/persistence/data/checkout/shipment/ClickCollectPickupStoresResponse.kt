package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The stores the cart can be collected from.
 */
data class ClickCollectPickupStoresResponse(
    @SerializedName("pointOfServices") val pointOfServices: List<Store>? = null
) : IAcceptableResponse

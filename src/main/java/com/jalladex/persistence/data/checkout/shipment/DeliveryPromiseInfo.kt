package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * Which delivery a cart item or shipment is promised with (e.g. "EXPRESS" or the standard one),
 * and the promise's text for the customer (e.g. "Delivery in 30 minutes").
 */
data class DeliveryPromiseInfo(
    @SerializedName("type") val type: String? = null,
    @SerializedName("promise") val promise: String? = null
)

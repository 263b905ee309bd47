package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * Which delivery a cart item or shipment is promised with (e.g. "EXPRESS" or the standard one).
 */
data class DeliveryPromiseInfo(
    @SerializedName("type") val type: String? = null
)

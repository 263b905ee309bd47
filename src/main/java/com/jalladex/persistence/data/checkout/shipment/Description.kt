package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * The two lines of message a shipment shows about its delivery.
 */
data class Description(
    @SerializedName("line1") val line1: String? = null,
    @SerializedName("line2") val line2: String? = null
)

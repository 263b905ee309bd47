package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * A bundle of a campaign: items sold together, and what the customer saves on them.
 */
data class Bundle(
    @SerializedName("id") val id: String? = null,
    @SerializedName("savings") val savings: Savings? = null
) {
    data class Savings(
        @SerializedName("value") val value: Double? = null,
        @SerializedName("currency") val currency: String? = null
    )
}

package com.jalladex.persistence.data.checkout.shipment

import com.google.gson.annotations.SerializedName

/**
 * A store an order can be collected from (or returned to): its code, which the slot services take,
 * and the name shown to the customer.
 */
data class Store(
    @SerializedName("name") val name: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    /** Where in the store a returned item is handed in. */
    @SerializedName("orderReturnLocation") val orderReturnLocation: String? = null
)

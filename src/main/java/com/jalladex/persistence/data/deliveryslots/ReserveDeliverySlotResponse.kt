package com.jalladex.persistence.data.deliveryslots

import com.jalladex.persistence.data.checkout.error.Error
import com.google.gson.annotations.SerializedName

/**
 * The answer to setting the cart's address (and reserving its slot): the errors, when the address
 * cannot be used.
 */
data class ReserveDeliverySlotResponse(
    @SerializedName("errors") val errors: List<Error>? = null
)

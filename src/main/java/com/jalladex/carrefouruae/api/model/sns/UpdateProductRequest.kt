package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** Sets the quantity of one product of a subscription. */
data class UpdateProductRequest(
    @SerializedName("quantity") val quantity: Double
)

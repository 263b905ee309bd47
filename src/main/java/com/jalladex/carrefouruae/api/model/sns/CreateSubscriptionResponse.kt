package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** The subscription created (or joined): its id and frequency, and the message to show the shopper. */
data class CreateSubscriptionResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("message") val message: String? = null
)

package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** Whether the customer already subscribes to a product, and if so to which subscription at which frequency. */
data class ProductSubscriptionResponse(
    @SerializedName("isSubscribed") var isSubscribed: Boolean? = null,
    @SerializedName("subscriptionId") val subscriptionId: String? = null,
    @SerializedName("frequency") val frequency: String? = null
)

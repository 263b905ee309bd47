package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** The answer to cancelling a subscription. */
data class CancelSubscriptionResponse(
    @SerializedName("isCancelled") val isCancelled: Boolean? = null
)

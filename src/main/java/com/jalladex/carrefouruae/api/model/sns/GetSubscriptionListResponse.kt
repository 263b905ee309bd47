package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** The customer's subscriptions. */
data class GetSubscriptionListResponse(
    @SerializedName("subscriptions") val subscriptions: List<GetSubscriptionListItem>? = null
)

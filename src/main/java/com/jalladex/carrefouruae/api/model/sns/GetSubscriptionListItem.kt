package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** One of the customer's subscriptions in the list: id, frequency, delivery day and next delivery date (epoch ms as text). */
data class GetSubscriptionListItem(
    @SerializedName("id") val id: String = "",
    @SerializedName("frequency") val frequency: String = "",
    @SerializedName("deliveryDay") val deliveryDay: Int = 0,
    @SerializedName("nextDeliveryDate") val nextDeliveryDate: String = ""
)

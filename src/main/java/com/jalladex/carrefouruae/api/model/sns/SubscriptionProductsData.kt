package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** The products of a subscription, for editing their quantities, and its next delivery (epoch millis). */
data class SubscriptionProductsData(
    @SerializedName("products") val products: List<SubscriptionProduct>? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("freeDeliveryMessage") val freeDeliveryMessage: String? = null,
    @SerializedName("nextDeliveryDate") val nextDeliveryDate: String? = null
)

package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** Creates a subscription (or adds the product to the existing one) as previewed. */
data class CreateSubscriptionRequest(
    @SerializedName("productCode") val productCode: String?,
    @SerializedName("frequency") val frequency: String?,
    @SerializedName("addressId") val addressId: String?,
    @SerializedName("cardId") val cardId: String?,
    @SerializedName("quantity") val quantity: Double,
    @SerializedName("sellerId") val sellerId: String?,
    @SerializedName("deliveryDay") val deliveryDay: Int?
)

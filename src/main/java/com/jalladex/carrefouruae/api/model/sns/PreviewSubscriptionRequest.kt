package com.jalladex.carrefouruae.api.model.sns

import com.google.gson.annotations.SerializedName

/** Asks for the preview of subscribing to a product at a frequency (and, once known, address, card, quantity, day). */
data class PreviewSubscriptionRequest(
    @SerializedName("productCode") val productCode: String?,
    @SerializedName("frequency") val frequency: String?,
    @SerializedName("sellerId") val sellerId: String? = null,
    @SerializedName("addressId") val addressId: String? = null,
    @SerializedName("cardId") val cardId: String? = null,
    @SerializedName("quantity") val quantity: Double? = null,
    @SerializedName("deliveryDay") val deliveryDay: Int? = null,
    @SerializedName("price") val price: Double? = null
)

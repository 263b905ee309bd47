package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * A promotion for paying with a card brand, shown on the checkout page while it is active and the
 * order reaches its minimum value.
 */
data class PaymentPromotion(
    @JsonProperty("isPromotionActive") @SerializedName("isPromotionActive") val isPromotionActive: Boolean = false,
    @JsonProperty("paymentType") @SerializedName("paymentType") val paymentType: String? = null,
    @JsonProperty("minPromotionValue") @SerializedName("minPromotionValue") val minPromotionValue: Double = 0.0
)

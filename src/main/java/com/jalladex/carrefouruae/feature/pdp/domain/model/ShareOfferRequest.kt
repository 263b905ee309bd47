package com.jalladex.carrefouruae.feature.pdp.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Request model for sharing an offer
 */
data class ShareOfferRequest(
    val type: String = "share",
    @SerializedName("card_number") val cardNumber: String,
    @SerializedName("sku_code") val productId: String,
    val qty: Int,
    @SerializedName("unit_price") val unitPrice: Double
)

package com.jalladex.carrefouruae.data.model.product

import com.google.gson.annotations.SerializedName

/** A product the shopper asked to be told about when it is back in stock. */
data class NotifyMeProductStatusResponse(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("skuId")
    val skuId: String? = null,
    @SerializedName("status")
    val status: String? = null
)

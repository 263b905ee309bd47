package com.jalladex.persistence.data.pdf.model

import com.google.gson.annotations.SerializedName

/**
 * The store's promotions leaflets (the promotions PDF list service), in data.
 */
data class PromotionsPdfListResponse(
    @SerializedName("data") val data: PromotionsData? = null
)

package com.jalladex.carrefouruae.feature.pdp.domain.model

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The promotion banners for a product and its category.
 */
data class PromotionBannerResponse(
    @SerializedName("promotionBanners") val promotionBanners: List<PromotionBanner>? = null
) : IAcceptableResponse

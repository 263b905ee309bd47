package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.base.IAcceptableResponse

/**
 * The Citrus ad service's answer for a category: its ad components, each with its banners.
 */
data class CitrusBannerXResponse(
    @SerializedName("component") var component: List<Component>? = null
) : IAcceptableResponse {
    data class Component(
        @SerializedName("banners") var banners: List<CitrusBannerX>? = null
    )
}

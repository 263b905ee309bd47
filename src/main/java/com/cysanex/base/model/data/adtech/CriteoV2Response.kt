/*
 * Gson model for a banner response payload, holding banner renderings and keyed flagship blocks.
 */
package com.cysanex.base.model.data.adtech

import com.jalladex.persistence.data.criteo.CriteoData
import com.google.gson.annotations.SerializedName

/**
 * Carousel and sponsoredProduct map string keys to FlagshipData, and any of the three fields may
 * be null.
 */
data class CriteoV2Response(
    @SerializedName("banners")
    val banners: List<CriteoData>?,
    @SerializedName("carousel")
    val carousel: Map<String, FlagshipData>?,
    @SerializedName("sponsoredProduct")
    val sponsoredProduct: Map<String, FlagshipData>?
)

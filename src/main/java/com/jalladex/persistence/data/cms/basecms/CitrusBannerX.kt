package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

/**
 * A sponsored banner from the Citrus ad service: its texts and colours, images, link, and the URLs
 * to call when it is seen and clicked.
 */
data class CitrusBannerX(
    @SerializedName("citrusAdId") var citrusAdId: String? = null,
    @SerializedName("bannerText") var bannerText: String? = null,
    @SerializedName("bannerTextColour") var bannerTextColour: String? = null,
    @SerializedName("backgroundColour") var backgroundColour: String? = null,
    @SerializedName("backgroundImage") var backgroundImage: String? = null,
    @SerializedName("heroImage") var heroImage: String? = null,
    @SerializedName("ctaText") var ctaText: String? = null,
    @SerializedName("ctaLink") var ctaLink: String? = null,
    @SerializedName("tracking") var tracking: List<Tracking?>? = null
)

package com.jalladex.persistence.data.criteo

import com.google.gson.annotations.SerializedName

/**
 * The ad service's answer for a page's ad placements: the banner ads, one per placement it fills.
 */
data class CriteoResponse(
    @SerializedName("data") val data: List<CriteoData> = emptyList()
)

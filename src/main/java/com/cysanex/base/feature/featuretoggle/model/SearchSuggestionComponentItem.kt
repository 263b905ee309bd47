/*
 * Gson model pairing a banner type with a placement id that defaults to null.
 */
package com.cysanex.base.feature.featuretoggle.model

import com.google.gson.annotations.SerializedName

data class SearchSuggestionComponentItem(
    @SerializedName("banner_type") val bannerType: String,
    @SerializedName("placement_id") val placementId: String? = null
)

package com.jalladex.carrefouruae.feature.product.filters.redesign

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A filter the search service proposes for the current query, read from the search response.
 */
@Keep
data class SuggestedFilter(
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("parentCode") val parentCode: String? = null,
)

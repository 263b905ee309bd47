package com.jalladex.carrefouruae.feature.pdp.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The rich-media lookup for a product: "matchhit" when the provider has media for it.
 */
data class FlexDataResponse(
    @SerializedName("event") val event: String? = null
)

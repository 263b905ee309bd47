package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The Scan & Go settings the remote configuration offers: continuous scanning, sounds and alerts,
 * and product recommendations.
 */
data class ScngMoreConfig(
    @JsonProperty("isContinousScanSupported") @SerializedName("isContinousScanSupported") val isContinousScanSupported: Boolean? = null,
    @JsonProperty("isSoundAndAlertSupported") @SerializedName("isSoundAndAlertSupported") val isSoundAndAlertSupported: Boolean? = null,
    @JsonProperty("isProductRecommendationsSupported") @SerializedName("isProductRecommendationsSupported") val isProductRecommendationsSupported: Boolean? = null
)

package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * ValU's checkout texts: the title and subtitle of the tenure choice, the two lines of its error,
 * and the title and description of its payment option.
 */
data class ValuCheckoutLocalized(
    @JsonProperty("tenureTitle") @SerializedName("tenureTitle") val tenureTitle: String? = null,
    @JsonProperty("errorDesc1") @SerializedName("errorDesc1") val errorDesc1: String? = null,
    @JsonProperty("errorDesc2") @SerializedName("errorDesc2") val errorDesc2: String? = null,
    @JsonProperty("tenureSubTitle") @SerializedName("tenureSubTitle") val tenureSubTitle: String? = null,
    @JsonProperty("modeTitle") @SerializedName("modeTitle") val modeTitle: String? = null,
    @JsonProperty("modeDesc") @SerializedName("modeDesc") val modeDesc: String? = null
)

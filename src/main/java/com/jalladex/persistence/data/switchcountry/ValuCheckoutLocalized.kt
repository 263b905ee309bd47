package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * ValU's checkout texts: the title of the tenure choice and the two lines of its error.
 */
data class ValuCheckoutLocalized(
    @JsonProperty("tenureTitle") @SerializedName("tenureTitle") val tenureTitle: String? = null,
    @JsonProperty("errorDesc1") @SerializedName("errorDesc1") val errorDesc1: String? = null,
    @JsonProperty("errorDesc2") @SerializedName("errorDesc2") val errorDesc2: String? = null
)

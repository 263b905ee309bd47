package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The store's account with the product media service of the product page: its distributor number
 * and the language of the media.
 */
data class Flexflix(
    @JsonProperty("distributor") @SerializedName("distributor") val distributor: String? = null,
    @JsonProperty("mainLanguage") @SerializedName("mainLanguage") val mainLanguage: String? = null
)

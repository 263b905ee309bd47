/*
 * Android-only config holding the in-app popup frequency under one key for both Jackson and Gson.
 */
package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class AndroidConfigData(
    @JsonProperty("inAppPopupFrequency") @SerializedName("inAppPopupFrequency") val inAppPopupFrequency: Int?
)

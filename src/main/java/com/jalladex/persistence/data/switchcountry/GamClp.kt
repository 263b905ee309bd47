/*
 * Ad slot settings mapped by both Gson and Jackson under identical key names.
 */
package com.jalladex.persistence.data.switchcountry

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class GamClp(
    @SerializedName("adUnitId")
    @JsonProperty("adUnitId")
    val adUnitId: String,

    @SerializedName("position")
    @JsonProperty("position")
    val position: Int?,

    @SerializedName("templateId")
    @JsonProperty("templateId")
    val templateId: String?,
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var extraParams: Map<String, String>? = null

}

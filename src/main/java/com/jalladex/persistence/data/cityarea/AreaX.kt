package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

/**
 * An area of a zone (Qatar's address areas): its code and its name in Arabic and English.
 */
data class AreaX(
    @SerializedName("code") val code: String? = null,
    @SerializedName("areaNameAR") val areaNameAR: String? = null,
    @SerializedName("areaNameEN") val areaNameEN: String? = null
)

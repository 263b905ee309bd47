package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

/**
 * A city of Qatar's address areas: its name in Arabic and English, and its zones.
 */
data class City(
    @SerializedName("cityNameAR") val cityNameAR: String? = null,
    @SerializedName("cityNameEN") val cityNameEN: String? = null,
    @SerializedName("zones") val zones: List<Zone>? = null
)

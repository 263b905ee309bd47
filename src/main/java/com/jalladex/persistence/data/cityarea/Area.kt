package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

/**
 * A delivery area of a city: its name and code, the points of sale that serve its food and
 * non-food orders, and its zone.
 */
data class Area(
    @SerializedName("name") val name: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("posFoodName") val posFoodName: String? = null,
    @SerializedName("posNonFoodName") val posNonFoodName: String? = null,
    @SerializedName("zoneId") val zoneId: String? = null
)

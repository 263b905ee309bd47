package com.jalladex.persistence.data.cityarea

/**
 * A row of the city and area pickers: its name and code, and for an area the points of sale that
 * serve it and its zone.
 */
data class AreaFeed(
    val name: String,
    val code: String,
    val posFoodName: String?,
    val posNonFoodName: String?,
    val zoneId: String?
)

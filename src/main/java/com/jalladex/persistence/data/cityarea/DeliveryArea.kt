/*
 * Gson-mapped record with full and short ISO codes, a country ISO code, a name and a nested list
 * of Area items; every field is nullable and defaults to null.
 */
package com.jalladex.persistence.data.cityarea

import com.google.gson.annotations.SerializedName

data class DeliveryArea(
    @SerializedName("isocode") var isocode: String? = null,
    @SerializedName("isocodeShort") var isocodeShort: String? = null,
    @SerializedName("countryIso") var countryIso: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("areas") var areas: List<Area>? = null
)

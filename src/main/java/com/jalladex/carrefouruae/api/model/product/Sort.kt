package com.jalladex.carrefouruae.api.model.product

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * One sort option of a listing response: code goes into the query after "sort_by_id", name is
 * shown, selected marks the sort in force.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Sort(
    @SerializedName("code") var code: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("selected") var selected: Boolean = false,
)

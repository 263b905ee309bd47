/*
 * One Gson-serialized placement request, where placement is required and a null filters or
 * category-id is left out under Gson's default settings.
 */
package com.jalladex.persistence.data.personlization

import com.google.gson.annotations.SerializedName

data class PlacementRequestData(
    @SerializedName("filters")
    val filters: Map<String, Any?>? = null,

    @SerializedName("category-id")
    val categoryId: String? = null,

    @SerializedName("placement")
    val placement: String
)

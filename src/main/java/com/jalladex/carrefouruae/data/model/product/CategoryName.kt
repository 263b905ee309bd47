package com.jalladex.carrefouruae.data.model.product

import com.google.gson.annotations.SerializedName

/**
 * A category's name in one language of the store, as the categories service lists them.
 */
data class CategoryName(
    @SerializedName("language") val language: String? = null,
    @SerializedName("value") val value: String? = null,
)

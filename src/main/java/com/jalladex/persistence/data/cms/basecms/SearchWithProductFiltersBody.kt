/*
 * Gson-serialized body of product payloads, location params (JSON key locationParams, not the
 * property name) and lang.
 */
package com.jalladex.persistence.data.cms.basecms

import com.google.gson.annotations.SerializedName

data class SearchWithProductFiltersBody(
    @SerializedName("products")
    val products: List<ManualCarouselSearchPayload>,

    @SerializedName("locationParams")
    val areaLocationParams: Map<String, String>,

    @SerializedName("lang")
    val lang: String
)

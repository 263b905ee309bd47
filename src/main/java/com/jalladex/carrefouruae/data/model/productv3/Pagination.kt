package com.jalladex.carrefouruae.data.model.productv3

import com.google.gson.annotations.SerializedName

/**
 * The paging block of a search response; currentPage counts from 0.
 */
data class Pagination(
    @SerializedName("currentPage") val currentPage: Int = 0,
    @SerializedName("pageSize") val pageSize: Int = 0,
    @SerializedName("totalPages") val totalPages: Int = 0,
    @SerializedName("totalResults") val totalResults: Int = 0,
)

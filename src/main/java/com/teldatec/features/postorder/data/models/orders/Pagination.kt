/*
 * Holds paging metadata for an order list as Gson maps it from JSON; every field except sort may
 * be absent and then stays null.
 */
package com.teldatec.features.postorder.data.models.orders

import com.google.gson.annotations.SerializedName

class Pagination(
    @SerializedName("pageSize") var pageSize: Int? = null,
    @SerializedName("currentPage") var currentPage: Int? = null,
    @SerializedName("sort") var sort: String,
    @SerializedName("totalPages") var totalPages: Int? = null,
    @SerializedName("totalResults") var totalResults: Int? = null
)

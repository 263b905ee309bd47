/*
 * Gson-mapped item of a page's "meta_data" list, with a nullable id and a "clp_type" string.
 */
package com.jalladex.persistence.data.dorbetor.feed

import com.google.gson.annotations.SerializedName

data class MetaDataItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("clp_type")
    val clpType: String? = null
)

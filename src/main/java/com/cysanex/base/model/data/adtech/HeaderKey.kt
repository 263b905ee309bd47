/*
 * Gson model for one header key, read from the headerName JSON field.
 */
package com.cysanex.base.model.data.adtech

import com.google.gson.annotations.SerializedName

data class HeaderKey(
    @SerializedName("headerName")
    val headerName: String?
)

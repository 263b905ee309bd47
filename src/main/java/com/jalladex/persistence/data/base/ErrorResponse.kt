/*
 * Gson-mapped error body with a reason and an error code, each possibly null.
 */
package com.jalladex.persistence.data.base

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("reason") val reason: String? = null,
    @SerializedName("errorCode") val errorCode: String? = null
)

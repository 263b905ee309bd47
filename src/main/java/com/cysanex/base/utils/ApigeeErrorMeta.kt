/*
 * Gson-mapped meta block of an error response. statusCode is a plain Int, and the text fields may
 * be null.
 */
package com.cysanex.base.utils

import com.google.gson.annotations.SerializedName

data class ApigeeErrorMeta(
    @SerializedName("statusCode")
    var statusCode: Int,
    @SerializedName("errorCode")
    var errorCode: String?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("detail")
    var detail: String?
)

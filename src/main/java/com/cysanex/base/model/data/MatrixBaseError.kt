package com.cysanex.base.model.data

import com.google.gson.annotations.SerializedName

/**
 * The error part of a [MatrixBaseResponse] (and of the gateway's error bodies); callers match on
 * [code] (such as "CustomerNotFoundError" or "OtpExpiredError") or [status].
 */
data class MatrixBaseError(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("status") val status: String? = null
)

package com.cysanex.base.model.data

import com.google.gson.annotations.SerializedName

/**
 * The error part of a [MatrixBaseResponse]; callers match on [code] (such as
 * "CustomerNotFoundError" or "OtpExpiredError").
 */
data class MatrixBaseError(
    @SerializedName("code") val code: String? = null,
    @SerializedName("message") val message: String? = null
)

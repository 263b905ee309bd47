package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The answer to a verified code: the verification uuid, and for an account verification the details
 * the customer already has on file.
 */
data class OtpVerifyResponse(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("customerMetadata") val customerMetadata: CustomerMetadata? = null
)

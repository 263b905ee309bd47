package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The answer to an OTP send: the verification uuid to verify against (none means nothing was sent),
 * where the code went, masked, and the seconds to wait before a resend.
 */
data class ForgotPasswordResponse(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("maskedEmail") val maskedEmail: String? = null,
    @SerializedName("maskedPhoneNumber") val maskedPhoneNumber: String? = null,
    @SerializedName("retryInterval") val retryInterval: String? = null
)

package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The body of a voice-call or WhatsApp OTP request. uuid is the verification id that the last SMS send
 * returned, so the new code replaces that one.
 */
data class OtpPhoneCallRequest(
    @SerializedName("mode") val mode: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("locale") val locale: String?
)

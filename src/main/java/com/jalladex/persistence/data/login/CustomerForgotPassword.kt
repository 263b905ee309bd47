package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The body of an OTP send request: the channel (mode), the email or phone to reach, what the code is
 * for (action, e.g. "FORGOT_PASSWORD", "PHONE_VERIFICATION") and the phone number when there is one.
 */
data class CustomerForgotPassword(
    @SerializedName("mode") val mode: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("action") val action: String?,
    @SerializedName("phoneNumber") val phoneNumber: String?
)

package com.jalladex.persistence.data.login

import com.google.gson.annotations.SerializedName

/**
 * The code the user typed, posted to the verification that the path's uuid names.
 */
data class VerifyOTPBody(
    @SerializedName("otp") val otp: String
)

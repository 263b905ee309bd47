/*
 * Holds two non-null strings: one for the OTP config and one for the config without OTP.
 */
package com.jalladex.persistence.data.switchcountry

data class CityplusProfileId(
    val otpConfig: String,
    val withoutOTPConfig: String
)

/*
 * Wraps OTP mode strings in a sealed type; OTP is its only mode.
 */
package com.teldatec.identity.ui.login.constents

sealed class OtpModes(val mode: String) {
    data object OTP : OtpModes("otp")
}

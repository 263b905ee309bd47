/*
 * Wraps the OTP action string in a sealed type, with EmailVerification as its only action.
 */
package com.teldatec.identity.ui.login.constents

sealed class OtpActions(val action: String) {
    data object EmailVerification : OtpActions("EMAIL_LOGIN_VERIFICATION")
}

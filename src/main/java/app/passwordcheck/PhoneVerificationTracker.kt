package app.passwordcheck

/**
 * The "openIntent" values that tell the OTP screen which flow opened it (the screen and its view
 * model branch on them).
 */
object PhoneVerificationTracker {
    /** The code screen of a password reset or a password creation: its own header and the call option. */
    const val DEFAULT = "DEFAULT"
    const val LOGIN = "LOGIN"
    const val REGISTRATION = "REGISTRATION"
    const val PHONE_UPDATE = "PHONE_UPDATE"
    const val PHONE_VERIFICATION = "PHONE_VERIFICATION"
    const val PHONE_VERIFICATION_ALT = "PHONE_VERIFICATION_PROFILE"
    const val ACCOUNT_VERIFICATION = "ACCOUNT_VERIFICATION"
    const val PASSWORD_OTP = "PASSWORD_OTP"

    /**
     * The intent the phone-verification sheet hands to the OTP screen: not the phone update screen's own
     * (PHONE_UPDATE), so that a verified code hands its uuid back to the sheet's host.
     */
    const val screenIntent = "PHONE_UPDATE_SHEET"
    const val phoneVerification = PHONE_VERIFICATION
    const val phoneVerificationAlt = PHONE_VERIFICATION_ALT
    const val accountVerification = ACCOUNT_VERIFICATION
    const val passwordOtp = PASSWORD_OTP

    fun loginIntent(): String = LOGIN

    fun registrationIntent(): String = REGISTRATION

    fun phoneUpdateOpenIntent(): String = PHONE_UPDATE
}

package flags

import com.cysanex.base.BuildConfig

/**
 * Build switches that the sign-in and registration flows read.
 */
object AppFlags {

    /** Whether this build skips the OTP check of a new account's phone number (the same switch as the address form's). */
    val isOtpDisabled: Boolean
        get() = BuildConfig.DISABLE_OTP_MANDATORY
}

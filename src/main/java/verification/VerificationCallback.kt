package verification

import com.teldatec.identity.data.models.register.GeneratedCard

/** Told when a phone number was verified by OTP, and when a loyalty card was created. */
interface VerificationCallback {
    fun onOtpVerified(otpVerificationValue: String?)

    /** generatedCard is null when no card could be created. */
    fun onCardGenerated(generatedCard: GeneratedCard?, cashbackAmount: Int)
}

/*
 * Checks an entered OTP for an identifier through the repository, forwarding the caller's
 * callbacks.
 */
package com.teldatec.identity.usecase.login.otp

import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.login.otp.IOtpRepository
import javax.inject.Inject

class VerifyOtpUseCase @Inject constructor(private val repository: IOtpRepository) {

    suspend operator fun invoke(
        identifier: String?,
        otp: String,
        onLoading: (Boolean) -> Unit,
        onSuccess: (OtpVerifyResponse?) -> Unit,
        onError: (ErrorEntity?) -> Unit
    ) {
        // A blank otp or a null identifier returns without any request, and no callback fires at
        // all. For example, an otp of "  " leaves the caller waiting with no loading, success or
        // error signal.
        if (!otp.isBlank() && identifier != null) {
            repository.verifyOTP(
                identifier,
                VerifyOTPBody(otp),
                onLoading,
                { onSuccess(it) })
            {
                onError(it)
            }
        }
    }
}

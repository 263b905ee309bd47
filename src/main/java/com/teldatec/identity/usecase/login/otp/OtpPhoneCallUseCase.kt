/*
 * Asks the repository to deliver a one-time password by phone call. The caller's loading, success
 * and error callbacks are handed through unchanged, so this use case adds no state or mapping of
 * its own.
 */
package com.teldatec.identity.usecase.login.otp

import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.login.otp.IOtpRepository
import javax.inject.Inject

class OtpPhoneCallUseCase @Inject constructor(private val repository: IOtpRepository) {

    suspend operator fun invoke(
        request: OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse?) -> Unit,
        onError: (ErrorEntity?) -> Unit
    ) {
        // The success and error results reach the caller exactly as the repository reports them,
        // including null.
        repository.otpPhoneCallRequest(request, onLoading, {
            onSuccess(it)
        }) {
            onError(it)
        }
    }
}

/*
 * Sends an OtpPhoneCallRequest to the repository's whatAppOTPRequest call, with the same callback
 * shape as the phone-call use case.
 */
package com.teldatec.identity.usecase.login.otp

import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.data.repository.login.otp.IOtpRepository
import javax.inject.Inject

class WhatsappOtpUseCase @Inject constructor(private val repository: IOtpRepository) {

    suspend operator fun invoke(
        request: OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse?) -> Unit,
        onError: (ErrorEntity?) -> Unit
    ) {
        // Errors come back as the raw ErrorEntity, not mapped as they are in SendOtpUseCase.
        repository.whatAppOTPRequest(request, onLoading, { onSuccess(it) }) {
            onError(it)
        }
    }
}

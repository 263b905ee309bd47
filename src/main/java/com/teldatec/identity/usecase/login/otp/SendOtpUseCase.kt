/*
 * Starts an OTP send for a login identifier. It packs the inputs into a CustomerForgotPassword
 * body and calls the repository's forgotPassword path. Successes go straight back to the caller,
 * while errors are first converted to the login error model.
 */
package com.teldatec.identity.usecase.login.otp

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.teldatec.identity.data.repository.login.otp.IOtpRepository
import com.teldatec.identity.domain.login.models.login.LoginErrorResponse
import com.teldatec.identity.domain.login.models.login.LoginModelsAdapter
import javax.inject.Inject

class SendOtpUseCase @Inject constructor(
    private val repository: IOtpRepository,
    private val loginModelsAdapter: LoginModelsAdapter
) {

    suspend operator fun invoke(
        identifier: String,
        countryCode: String? = null,
        otpType: String,
        locale: String? = null,
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse?) -> Unit,
        onError: (LoginErrorResponse?) -> Unit
    ) {
        // countryCode and locale default to null, so callers may name only identifier, otpType and
        // the callbacks.
        repository.forgotPassword(
            CustomerForgotPassword(identifier, countryCode, otpType, locale),
            onLoading,
            onSuccess
        ) {
            // Each ErrorEntity is mapped through LoginModelsAdapter, so onError receives a
            // LoginErrorResponse rather than the raw entity.
            onError(loginModelsAdapter.errorEntityToApigeeError(it))
        }
    }
}

/*
 * Declares the callback-based contract for the OTP login flow: requesting a code for a forgotten
 * password, by voice call or by WhatsApp, and verifying an entered code. Each suspend method
 * reports through onLoading, onSuccess and onError instead of a return value. Its request and
 * response types match those of the same-named OtpService endpoint.
 */
package com.teldatec.identity.data.repository.login.otp

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.error.ErrorEntity

interface IOtpRepository {

    suspend fun forgotPassword(
        customerForgotPassword: CustomerForgotPassword,
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: ForgotPasswordResponse) -> Unit,
        onError: (throwable: ErrorEntity) -> Unit)

    /**
     * Unlike the other methods, onSuccess here takes a nullable OtpVerifyResponse, so callers must
     * handle null.
     */
    suspend fun verifyOTP(
        otpVerificationUuid: String,
        body: VerifyOTPBody,
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: OtpVerifyResponse?) -> Unit,
        onError: (ErrorEntity) -> Unit)



    suspend fun otpPhoneCallRequest(
        otpPhoneCallRequest: OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: ForgotPasswordResponse) -> Unit,
        onError: (throwable: ErrorEntity) -> Unit)

    suspend fun whatAppOTPRequest(
        whatAppRequest: OtpPhoneCallRequest,
        onLoading: (Boolean) -> Unit,
        onSuccess: (response: ForgotPasswordResponse) -> Unit,
        onError: (throwable: ErrorEntity) -> Unit)
}

/*
 * Retrofit interface for the OTP endpoints under customers/otp. Each suspend method posts a JSON
 * body and returns the raw Response, so callers read the HTTP status and the MatrixBaseResponse
 * wrapper themselves. Retrofit does not throw for non-2xx statuses when the return type is
 * Response.
 */
package com.teldatec.identity.data.repository.login.otp

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface OtpService {

    @POST("customers/otp")
    suspend fun forgotPassword(@Body customerForgotPassword: CustomerForgotPassword): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * The path value is URL-encoded into the URL; for a uuid "abc" the call posts to
     * customers/otp/verification/abc.
     */
    @POST("customers/otp/verification/{otp_verification_uuid}")
    suspend fun verifyOTP(
        @Path("otp_verification_uuid") otpVerificationUuid: String,
        @Body body: VerifyOTPBody
    ): Response<MatrixBaseResponse<OtpVerifyResponse>>

    @POST("customers/otp/voice-call")
    suspend fun otpPhoneCallRequest(@Body otpPhoneCallRequest: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/whatsapp")
    suspend fun whatAppOTPRequest(@Body whatAppRequest: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>
}

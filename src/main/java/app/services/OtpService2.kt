/*
 * Retrofit API for the OTP flow. Its suspend functions return the raw Response, so a non-2xx
 * status does not throw and callers must check the status and body. Voice-call and WhatsApp
 * requests share the OtpPhoneCallRequest body, and both return ForgotPasswordResponse like the
 * forgot-password request.
 */
package app.services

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

interface OtpService2 {
    @POST("customers/otp")
    suspend fun requestForgotPasswordOtp(@Body body: CustomerForgotPassword): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/voice-call")
    suspend fun otpPhoneCallRequest(@Body body: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/whatsapp")
    suspend fun whatAppOTPRequest(@Body body: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * The fetchedCustomerId argument fills the otp_verification_uuid path segment.
     */
    @POST("customers/otp/verification/{otp_verification_uuid}")
    suspend fun verifyOTP(
        @Path("otp_verification_uuid") fetchedCustomerId: String,
        @Body body: VerifyOTPBody
    ): Response<MatrixBaseResponse<OtpVerifyResponse>>
}

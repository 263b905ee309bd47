/*
 * Retrofit endpoint definitions for customer OTP delivery, OTP verification and password restore.
 * Each returns a Response wrapping MatrixBaseResponse, so HTTP errors come back as values rather
 * than exceptions.
 */
package com.teldatec.identity.data.repository.password

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ResetPasswordService {

    @POST("customers/otp")
    suspend fun forgotPassword(@Body password: CustomerForgotPassword): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * Takes the same body and returns the same response type as the WhatsApp request; only the
     * path differs.
     */
    @POST("customers/otp/voice-call")
    suspend fun otpPhoneCallRequest(@Body phone: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * The path segment is filled from uuid, and auth0 is sent as a header whose text is the
     * Boolean's string form.
     */
    @PATCH("customers/restore-password/{password_restore_uuid}")
    suspend fun restorePassword(@Path("password_restore_uuid") uuid: String,
                        @Header("auth0") auth0: Boolean = true,
                        @Body restorePasswordBody: RestorePasswordBody): Response<MatrixBaseResponse<UserAuth0>>

    @POST("customers/otp/whatsapp")
    suspend fun whatAppOTPRequest(@Body phone: OtpPhoneCallRequest): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * The verification uuid fills the path segment, and VerifyOTPBody is serialized as the request
     * body.
     */
    @POST("customers/otp/verification/{otp_verification_uuid}")
    suspend fun verifyOTP(@Path("otp_verification_uuid") uuid: String, @Body verifyOTPBody: VerifyOTPBody): Response<MatrixBaseResponse<OtpVerifyResponse>>

}

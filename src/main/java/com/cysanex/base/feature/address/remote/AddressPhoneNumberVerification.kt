/*
 * Declares the Retrofit endpoints for requesting and checking one-time passwords during phone
 * verification. The three request calls differ only in path and body type and share
 * ForgotPasswordResponse as the wrapped result. verifyOTP takes the verification identifier in the
 * URL path and the details in a VerifyOTPBody. Each returns an RxJava Single, so no request is
 * made until it is subscribed.
 */
package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressPhoneNumberVerification {
    @POST("customers/otp")
    fun sendOtp(@Body requestBody: CustomerForgotPassword): Single<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/verification/{otp_verification_uuid}")
    fun verifyOTP(
        @Path("otp_verification_uuid")
        otp_verification_uuid: String,
        @Body requestBody: VerifyOTPBody
    ): Single<MatrixBaseResponse<OtpVerifyResponse>>

    /**
     * Requests an OTP (One-Time Password) to be delivered via WhatsApp.
     */
    @POST("customers/otp/whatsapp")
    fun whatAppOTPRequest(@Body requestBody: OtpPhoneCallRequest): Single<MatrixBaseResponse<ForgotPasswordResponse>>


    // region OTP Request by phone
    @POST("customers/otp/voice-call")
    fun otpPhoneCallRequest(@Body requestBody: OtpPhoneCallRequest): Single<MatrixBaseResponse<ForgotPasswordResponse>>
    // endregion

}

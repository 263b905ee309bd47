/*
 * Posts a VerifyOTPBody to the same verification path that
 * AddressPhoneNumberVerification.verifyOTP uses, returning a Single that sends nothing until
 * subscribed.
 */
package com.cysanex.base.feature.address.remote

import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AddressVerifyOTPV3 {

    // region Verify OTP [V3]
    @POST("customers/otp/verification/{otp_verification_uuid}")
    fun verifyOTPV3(
        @Path("otp_verification_uuid") otpVerificationUuid: String,
        @Body requestBody: VerifyOTPBody
    ): Single<MatrixBaseResponse<OtpVerifyResponse>>
    // endregion

}

/*
 * Rx variant of the OTP verification call: the same endpoint as OtpService.verifyOTP, returned as
 * a cold Single. It sends the request only when subscribed and needs an RxJava3 call adapter on
 * the Retrofit instance.
 */
package com.teldatec.identity.data.repository.login.otp

import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface VerifyOTPService {

    /**
     * Verify the given [otpVerificationUuid] with a [body] request.
     */
    @POST("customers/otp/verification/{otp_verification_uuid}")
    fun verifyOTP(
        @Path("otp_verification_uuid") otpVerificationUuid: String,
        @Body body: VerifyOTPBody
    ): Single<MatrixBaseResponse<OtpVerifyResponse>>
}

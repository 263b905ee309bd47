/*
 * Retrofit API for password restore and OTP calls. The PATCH restore call emits through an RxJava
 * Observable, while the OTP calls are suspend functions returning the raw Response, whose error
 * statuses must be checked rather than caught. The four OTP methods use the same paths, bodies and
 * result types as OtpService2.
 */
package app.services

import com.jalladex.persistence.data.login.CustomerForgotPassword
import com.jalladex.persistence.data.login.ForgotPasswordResponse
import com.jalladex.persistence.data.login.OtpPhoneCallRequest
import com.jalladex.persistence.data.login.OtpVerifyResponse
import com.jalladex.persistence.data.login.VerifyOTPBody
import com.cysanex.base.model.data.MatrixBaseResponse
import com.teldatec.identity.domain.login.models.auth.RestorePasswordBody
import com.teldatec.identity.domain.login.models.auth.UserAuth0
import io.reactivex.rxjava3.core.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface PasswordOtpService {

    /**
     * The defaulted auth0 header sits before the body, so a caller keeping the default must pass
     * body as a named argument.
     */
    @PATCH("customers/restore-password/{password_restore_uuid}")
    fun restorePassword(
        @Path("password_restore_uuid") restoreUuid: String,
        @Header("auth0") vipAuth0: Boolean = true,
        @Body body: RestorePasswordBody
    ): Observable<MatrixBaseResponse<UserAuth0>>

    @POST("customers/otp")
    suspend fun requestForgotPasswordOtp(
        @Body body: CustomerForgotPassword
    ): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/voice-call")
    suspend fun otpPhoneCallRequest(
        @Body body: OtpPhoneCallRequest
    ): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    @POST("customers/otp/whatsapp")
    suspend fun whatAppOTPRequest(
        @Body body: OtpPhoneCallRequest
    ): Response<MatrixBaseResponse<ForgotPasswordResponse>>

    /**
     * The fetchedCustomerId argument fills the otp_verification_uuid path segment; the body
     * carries the rest of the verification data.
     */
    @POST("customers/otp/verification/{otp_verification_uuid}")
    suspend fun verifyOTP(
        @Path("otp_verification_uuid") fetchedCustomerId: String,
        @Body body: VerifyOTPBody
    ): Response<MatrixBaseResponse<OtpVerifyResponse>>
}

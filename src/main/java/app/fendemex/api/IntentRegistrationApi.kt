/*
 * Declares one suspend POST that registers a payment intent, sending a fixed channelCode header
 * with every call plus the caller's country code header, and returning the raw Response for the
 * caller to check.
 */
package app.fendemex.api

import app.basket.PaymentRegistrationRequest
import app.basket.PaymentRegistrationResponse
import com.jalladex.persistence.data.base.BaseResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface IntentRegistrationApi {

    @Headers("channelCode:SCANGO")
    @POST(value = "instore/paymentservice/intentregistration")
    suspend fun registerIntent(
        @Header("countryCode") countryCode: String,
        @Body paymentRegistrationRequest: PaymentRegistrationRequest
    ): Response<BaseResponse<PaymentRegistrationResponse>>
}

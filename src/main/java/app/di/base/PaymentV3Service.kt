/*
 * Declares the single V3 call that POSTs an InitiatePaymentRequest to payments/{orderId}/initiate,
 * sending the caller's channel code as the Channel-Code header.
 */
package app.di.base

import app.valu.tenure.InitiatePaymentRequest
import app.valu.tenure.InitiatePaymentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface PaymentV3Service {
    @POST(value = "payments/{orderId}/initiate")
    suspend fun initiatePayment(
        @Header("Channel-Code") channelCode: String,
        @Path("orderId") orderId: String,
        @Body body: InitiatePaymentRequest,
    ): Response<InitiatePaymentResponse>
}

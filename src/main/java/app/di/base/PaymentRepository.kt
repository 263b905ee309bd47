/*
 * Declares the suspend payment calls; each returns the raw Retrofit Response, so callers must
 * check the status code and body themselves, while the implementation supplies store and language.
 */
package app.di.base

import app.valu.tenure.CheckStatusResponse
import app.valu.tenure.InitiatePaymentRequest
import app.valu.tenure.InitiatePaymentResponse
import app.valu.tenure.OrderDto
import app.valu.tenure.PaymentRequest
import retrofit2.Response

interface PaymentRepository {
    suspend fun checkSplitStatus(orderId: String): Response<CheckStatusResponse>
    suspend fun initiatePayment(
        orderId: String,
        channelCode: String,
        body: InitiatePaymentRequest
    ): Response<InitiatePaymentResponse>

    suspend fun initiateSplitPayment(body: PaymentRequest): Response<OrderDto>
}

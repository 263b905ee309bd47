/*
 * Payment operations exposed to callers. The three calls mirror PaymentApi's calls, with the same
 * parameters and Retrofit Response results, so each implementation decides where the requests go.
 */
package app.payment

import app.payment.model.ArchitectureResponse
import model.PaymentRequest
import app.payment.model.TransactionStatusResponse
import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import retrofit2.Response

interface PaymentRepository {
    suspend fun getArchitecture(
        channelCode: String
    ): Response<ArchitectureResponse>

    suspend fun initiateTransaction(
        request: PaymentRequest,
        channelCode: String
    ): Response<InitPaymentResponseModel>

    suspend fun getTransactionStatus(
        transactionId: String
    ): Response<TransactionStatusResponse>
}

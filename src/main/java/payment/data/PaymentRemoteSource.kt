/*
 * Suspending contract for looking up payment status, starting a payment and loading a store's
 * payment options; each call returns the raw Retrofit Response, so callers check success and body
 * themselves.
 */
package payment.data

import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import model.PaymentRequest
import app.payment.model.ArchitectureResponse as PaymentOptionsResponse
import app.payment.model.TransactionStatusResponse as PaymentStatusResponse
import retrofit2.Response

interface PaymentRemoteSource {

    suspend fun fetchPaymentStatus(transactionId: String): Response<PaymentStatusResponse>

    suspend fun initPayment(request: PaymentRequest, orderId: String): Response<InitPaymentResponseModel>

    suspend fun fetchPaymentOptions(storeId: String): Response<PaymentOptionsResponse>
}

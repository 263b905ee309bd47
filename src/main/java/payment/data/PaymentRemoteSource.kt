package payment.data

import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import payment.model.InitPaymentRequest
import payment.model.PaymentOptionsResponse
import payment.model.PaymentStatusResponse
import retrofit2.Response

/**
 * Each call returns the raw Retrofit Response, so callers must check the status code and error
 * body themselves.
 */
interface PaymentRemoteSource {

    suspend fun fetchPaymentStatus(transactionId: String): Response<PaymentStatusResponse>

    suspend fun initPayment(request: InitPaymentRequest, orderId: String): Response<InitPaymentResponseModel>

    suspend fun fetchPaymentOptions(storeId: String): Response<PaymentOptionsResponse>
}

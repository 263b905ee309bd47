/*
 * Implements PaymentRemoteSource by passing each call straight to an injected PaymentRepository
 * under a different method name: status goes to getTransactionStatus, options to getArchitecture
 * and initiation to initiateTransaction. Nothing is mapped, cached or caught here, so the
 * repository's Response reaches callers unchanged.
 */
package payment.data

import app.payment.PaymentRepository
import com.teldatec.features.payment.v3.data.model.InitPaymentResponseModel
import javax.inject.Inject
import model.PaymentRequest
import app.payment.model.ArchitectureResponse as PaymentOptionsResponse
import app.payment.model.TransactionStatusResponse as PaymentStatusResponse
import retrofit2.Response

class PaymentRepositoryImpl @Inject constructor(
    private val remoteDataSource: PaymentRepository
) : PaymentRemoteSource {

    override suspend fun fetchPaymentStatus(transactionId: String): Response<PaymentStatusResponse> {
        return remoteDataSource.getTransactionStatus(transactionId)
    }

    override suspend fun fetchPaymentOptions(storeId: String): Response<PaymentOptionsResponse> {
        return remoteDataSource.getArchitecture(storeId)
    }

    override suspend fun initPayment(
        request: PaymentRequest,
        orderId: String
    ): Response<InitPaymentResponseModel> {
        return remoteDataSource.initiateTransaction(request, orderId)
    }
}

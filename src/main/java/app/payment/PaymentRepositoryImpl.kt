/*
 * Delegates each PaymentRepository call one-to-one to the injected PaymentApi, with no caching,
 * mapping or error handling. For the architecture and initiate calls, the caller's channel code
 * becomes the request header.
 */
package app.payment

import model.PaymentRequest
import app.payment.model.TransactionStatusResponse
import com.cysanex.base.utils.BaseSharedPreferences
import javax.inject.Inject
import retrofit2.Response

class PaymentRepositoryImpl @Inject constructor(private val paymentService: PaymentApi,private val baseSharedPreferences: BaseSharedPreferences) : PaymentRepository {

    override suspend fun getArchitecture(channelCode: String) = paymentService.getArchitecture(channelCode)

    override suspend fun initiateTransaction(request: PaymentRequest,channelCode: String) = paymentService.initiateTransaction(request,channelCode)

    /**
     * No channel code is taken here because PaymentApi fixes that header for status requests.
     */
    override suspend fun getTransactionStatus(transactionId: String): Response<TransactionStatusResponse> =paymentService.getTransactionStatus(transactionId)


}

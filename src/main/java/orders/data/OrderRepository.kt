/*
 * Passes order calls straight through to PaymentRepository: fetchOrder uses checkSplitStatus,
 * submitOrder uses initiateSplitPayment, and updateOrder uses initiatePayment. Arguments go
 * through unchanged, and the Retrofit Response comes back unwrapped, so callers check its success
 * and body themselves.
 */
package orders.data

import app.di.base.PaymentRepository
import app.valu.tenure.CheckStatusResponse
import app.valu.tenure.InitiatePaymentRequest
import app.valu.tenure.InitiatePaymentResponse
import app.valu.tenure.OrderDto
import app.valu.tenure.PaymentRequest
import javax.inject.Inject
import retrofit2.Response

class OrderRepository @Inject constructor(
    private val remoteDataSource: PaymentRepository
) {
    suspend fun fetchOrder(orderId: String): Response<CheckStatusResponse> {
        return remoteDataSource.checkSplitStatus(orderId)
    }

    suspend fun submitOrder(request: PaymentRequest): Response<OrderDto> {
        return remoteDataSource.initiateSplitPayment(request)
    }

    suspend fun updateOrder(orderId: String, type:String, request: InitiatePaymentRequest): Response<InitiatePaymentResponse> {
        return remoteDataSource.initiatePayment(orderId,type,request)
    }
}

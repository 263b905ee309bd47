/*
 * Builds a cold flow that adds a quantity of one product to the current basket and reports the
 * result as Resource values. Each collection sends a new request: an optional Loading, then one
 * Success or Error. The request is built from the view model's cart, selected store and cart info.
 * Any thrown failure, a timeout included, becomes an Error.
 */
package app.ftg.cart

import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import app.ftg.product.toErrorEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout
import logging.Logger
import payment.AddItemRequest
import java.util.concurrent.CancellationException

class AddItemNetworkFlow(
    private val forceScanPending: Boolean,
    private val timeoutMillis: Long,
    private val viewModel: FtgSharedViewModel,
    private val item: FtgProductItem,
    private val quantity: Int
) {

    fun networkFlow(): Flow<Resource<FtgCartApiResponse>> = flow {
        try {
            // Loading is emitted only when forceScanPending is set; otherwise the outcome is the
            // first and only emission.
            if (forceScanPending) {
                emit(Resource.Loading())
            }
            // Building and sending the request share one deadline; when it passes, withTimeout
            // throws TimeoutCancellationException, which the catch below turns into an Error and
            // then rethrows.
            withTimeout(timeoutMillis) {
                val cart = viewModel.requireCartResponse()
                val store = viewModel.requireSelectedStore()
                val orderId = cart.summary.basketId
                val barcode = item.barcode
                val request = AddItemRequest(
                    orderId,
                    viewModel.getCartInfo().cartId,
                    barcode,
                    quantity,
                    store.storeKey.toString(),
                    viewModel.getCartInfo().customerId
                )

                val response = viewModel.repository.cartRepository.fetchCart(request)
                val bodyValue = response.body()
                // Branches are tried in order, so an AcceptableResponse or IAcceptableResponse
                // body counts as Success without any status check.
                when {
                    bodyValue is AcceptableResponse -> emit(Resource.Success(bodyValue))
                    bodyValue is IAcceptableResponse -> emit(Resource.Success(bodyValue))
                    bodyValue is BaseResponse<*> -> {
                        val baseResponse = bodyValue as BaseResponse<*>
                        // The body's own meta status wins over HTTP: a BaseResponse with
                        // meta.statusCode 404 inside an HTTP 200 reply gives an Error carrying
                        // meta.message and 404.
                        when (baseResponse.meta.statusCode) {
                            200, 201, 202 -> emit(Resource.Success(bodyValue))
                            else -> emit(
                                Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        baseResponse.meta.message,
                                        baseResponse.meta.statusCode
                                    )
                                )
                            )
                        }
                    }
                    // Only bodies of none of those types reach the HTTP check; for example, a null
                    // body with HTTP 500 becomes an Error with response.message() and 500.
                    response.isSuccessful && bodyValue != null -> emit(Resource.Success(bodyValue))
                    else -> emit(
                        Resource.Error(
                            ErrorEntity(
                                ErrorState(4),
                                null,
                                response.message(),
                                response.code()
                            )
                        )
                    )
                }
            }
        } catch (ex: Throwable) {
            Logger.error("NetworkBoundResource --> exception occurred (${ex.message})")
            ex.printStackTrace()
            emit(Resource.Error(ex.toErrorEntity()))
            // Cancellation is still propagated after the error has been emitted
            if (ex is CancellationException) throw ex
        }
    }
}

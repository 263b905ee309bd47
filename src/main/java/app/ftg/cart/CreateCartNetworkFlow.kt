/*
 * Builds a cold flow that sends a cart update, keyed by cartUpdateKey and authorised by the stored
 * cart token, and reports the outcome as Resource values. Each collection runs the call again,
 * with an optional Loading first and then one Success or Error. The request carries ids, store
 * key, pickup and delivery types and order type, all read from the view model's cart info. The
 * response is classified by body type, then meta status, then HTTP status.
 */
package app.ftg.cart

import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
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
import payment.CartUpdateRequest
import java.util.concurrent.CancellationException

class CreateCartNetworkFlow(
    private val forceScanPending: Boolean,
    private val timeoutMillis: Long,
    private val viewModel: FtgSharedViewModel,
    private val cartUpdateKey: String
) {

    fun networkFlow(): Flow<Resource<FtgCartApiResponse>> = flow {
        try {
            // Without forceScanPending, collectors see no Loading state, only the outcome.
            if (forceScanPending) {
                emit(Resource.Loading())
            }
            // If the call outlasts timeoutMillis, the timeout exception reaches the catch below,
            // is emitted as an Error and is then rethrown as a cancellation.
            withTimeout(timeoutMillis) {
                val store = viewModel.requireSelectedStore()
                val request = CartUpdateRequest(
                    viewModel.getCartInfo().cartId,
                    store.storeKey.toString(),
                    viewModel.getCartInfo().customerId,
                    viewModel.getCartInfo().pickupType,
                    viewModel.getCartInfo().deliveryType,
                    viewModel.getCartInfo().getOrderType(true)
                )
                val cartToken = viewModel.getCartInfo().cartToken
                // Unlike adding an item, this call does not need an existing cart response, only
                // the selected store and cart info.
                val response = viewModel.repository.cartRepository.updateCart(cartToken, cartUpdateKey, request)
                val bodyValue = response.body()
                // The order of the branches matters: acceptable body types are Success outright,
                // ahead of any status check.
                when {
                    bodyValue is AcceptableResponse -> emit(Resource.Success(bodyValue))
                    bodyValue is IAcceptableResponse -> emit(Resource.Success(bodyValue))
                    bodyValue is BaseResponse<*> -> {
                        val baseResponse = bodyValue as BaseResponse<*>
                        when (baseResponse.meta.statusCode) {
                            // Example: meta.statusCode 201 is Success even if the HTTP code
                            // differs, while meta.statusCode 400 yields an Error with the meta
                            // message and 400.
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
                    // This is reached only for bodies of none of the earlier types; a null body or
                    // a non-2xx HTTP code gives an Error with the HTTP message and code.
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

/*
 * Sends a quantity change for one cart item as a step of a flow. It builds a delete-item request
 * from the view model's current cart, selected store and customer id, then turns the reply into
 * one Success or Error resource. The view model must already hold a cart response and a selected
 * store. requireCartResponse and requireSelectedStore run inside the try, so any exception they
 * raise ends as an Error emission. The reply is mapped in the same branch order as the store list
 * call, and cancellation is rethrown after the Error is emitted.
 */
package app.ftg.cart

import logging.Logger
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgCartApiResponse
import com.jalladex.carrefouruae.zalnetix.model.data.response.relation.FtgProductItem
import com.jalladex.persistence.data.base.AcceptableResponse
import com.jalladex.persistence.data.base.BaseResponse
import com.jalladex.persistence.data.base.IAcceptableResponse
import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.model.error.ErrorState
import app.ftg.product.FtgCommonUtils
import java.net.HttpURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.FlowCollector
import payment.CartDeleteRequest

internal suspend fun FlowCollector<Resource<FtgCartApiResponse>>.updateCartNetworkCall(
    showLoading: Boolean,
    timeoutMs: Long,
    vm: FtgSharedViewModel,
    productItem: FtgProductItem,
    quantity: Int
) {
    try {
        if (showLoading) emit(Resource.Loading())
        // Both the request building and the network call count against timeoutMs, because both run
        // inside this block.
        withTimeout(timeoutMs) {
            val currentCart = vm.requireCartResponse()
            val selectedStore = vm.requireSelectedStore()
            // itemQty is the quantity given by the caller, storeKey is sent in its string form,
            // and basketId comes from the summary of the cart response the view model holds.
            val cartRequest = CartDeleteRequest(
                basketId = currentCart.summary.basketId,
                itemBarcode = productItem.barcode,
                storeKey = selectedStore.storeKey.toString(),
                itemQty = quantity,
                customerId = vm.repository.getCustomerId()
            )
            val response = vm.repository.cartRepository.deleteItem(cartRequest)
            val body = response.body()
            when {
                body is AcceptableResponse -> emit(Resource.Success(body))
                body is IAcceptableResponse -> emit(Resource.Success(body))
                // Checked only after the two acceptable-response types, so a body of either of
                // those types never has its meta status inspected here.
                body is BaseResponse<*> -> {
                    // A body reporting 201 counts as success, but the same body reporting 409
                    // emits an Error with meta.message and 409, whatever the HTTP code was.
                    when (body.meta.statusCode) {
                        HttpURLConnection.HTTP_OK,
                        HttpURLConnection.HTTP_CREATED,
                        HttpURLConnection.HTTP_ACCEPTED -> {
                            emit(Resource.Success(body))
                        }

                        else -> {
                            emit(
                                Resource.Error(
                                    ErrorEntity(
                                        ErrorState(4),
                                        null,
                                        body.meta.message,
                                        body.meta.statusCode,
                                    )
                                )
                            )
                        }
                    }
                }

                // Covers a successful reply whose body matches none of the three response types
                // above.
                response.isSuccessful && body != null -> emit(Resource.Success(body))

                else -> {
                    // A failed HTTP status or a null body ends here with the transport message and
                    // code; HTTP 404 with no body gives an Error carrying 404.
                    emit(
                        Resource.Error(
                            ErrorEntity(
                                ErrorState(4),
                                null,
                                response.message(),
                                response.code(),
                            )
                        )
                    )
                }
            }
        }
    } catch (e: Throwable) {
        Logger.log("NetworkBoundResource --> exception occurred (${e.message})")
        e.printStackTrace()
        // withTimeout signals a timeout with TimeoutCancellationException, so a timeout becomes an
        // Error here before the rethrow below.
        emit(
            Resource.Error(FtgCommonUtils.toErrorEntity(e))
        )
        // Cancellation still propagates after the error has been emitted
        if (e is CancellationException) throw e
    }
}

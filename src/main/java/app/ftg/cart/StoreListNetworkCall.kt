/*
 * Runs one store lookup as a step of a flow. It may first emit a loading state, then resolves the
 * coordinates through the view model's repository, fetches the stores and turns the reply into one
 * Success or Error resource. The request runs under withTimeout. Every exception, the timeout
 * included, becomes an Error emission before any cancellation is rethrown, so the collector can
 * see an Error just before the flow is cancelled.
 */
package app.ftg.cart

import logging.Logger
import com.jalladex.carrefour.instore.util.Resource
import com.jalladex.carrefouruae.zalnetix.model.data.response.FtgStoreResponse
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

internal suspend fun FlowCollector<Resource<FtgStoreResponse>>.storeListNetworkCall(
    showLoading: Boolean,
    timeoutMs: Long,
    vm: FtgSharedViewModel,
    lat: Double,
    lng: Double,
) {
    try {
        // Loading is emitted before the timeout starts, so the collector receives it even when the
        // request later fails.
        if (showLoading) emit(Resource.Loading())
        withTimeout(timeoutMs) {
            // The store lookup uses the pair returned by getFinalLatLng, which need not equal the
            // lat and lng passed in.
            val (lati, long) = vm.repository.getFinalLatLng(lat, lng)
            val response = vm.repository.storeRepository.fetchStores(lati, long)
            val body = response.body()
            // Branches are tried in order, so an AcceptableResponse or IAcceptableResponse body is
            // accepted without its meta status ever being read.
            when {
                body is AcceptableResponse -> emit(Resource.Success(body))
                body is IAcceptableResponse -> emit(Resource.Success(body))
                body is BaseResponse<*> -> {
                    // The status inside the body decides the result even when the HTTP call
                    // succeeded: HTTP 200 with meta.statusCode 404 emits an Error carrying
                    // meta.message and 404.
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

                response.isSuccessful && body != null -> emit(Resource.Success(body))

                else -> {
                    // Reached for a failed HTTP status or a null body; HTTP 500 with no body emits
                    // an Error with response.message() and 500.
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
        // A timeout also arrives here as TimeoutCancellationException, a CancellationException, so
        // it is emitted as an Error and then rethrown.
        emit(
            Resource.Error(
                FtgCommonUtils.toErrorEntity(e)
            )
        )
        // Cancellation still propagates after the error has been emitted
        if (e is CancellationException) throw e
    }
}

/*
 * Turns a suspending Retrofit call into a flow of Loading, success and failure results. Exceptions
 * become failures through toErrorEntity. A socket timeout on the first attempt allows up to three
 * retries with doubling delays, tracked in variables that are shared across retries.
 */
package app.network

import app.error.ErrorClassifier
import app.state.StateError
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException
import retrofit2.Response
import java.net.SocketTimeoutException

/**
 * Builds a StateError whose type and code both come from ErrorClassifier.
 */
fun toErrorEntity(throwable: Throwable) = StateError(
    errorType = ErrorClassifier.getErrorType(throwable),
    throwable = throwable,
    errorMessage = throwable.message,
    errorCode = ErrorClassifier.getErrorCode(throwable)
)

suspend fun <T : Any> performSafeNetworkApiCall(
    retryOnFailure: Boolean = true,
    block: suspend () -> Response<T>
): Flow<NetworkResult<T>> {
    // Declared outside the flow so that every retry of the upstream reads and updates the same
    // values.
    var retryCount = -1
    var factor = 2
    var timeOutSeconds = 1000L
    return flow {
        emit(NetworkResult.Loading(true))
        val response = block()
        if (response.isSuccessful) {
            val data = response.body()
            if (data != null)
                emit(NetworkResult.RenderSuccess(data))
            else
                emit(NetworkResult.RenderFailure(toErrorEntity(HttpException(response))))
        } else {
            emit(
                NetworkResult.RenderFailure(
                    StateError(
                        errorType = null,
                        throwable = null,
                        errorMessage = response.errorBody()?.string(),
                        errorCode = response.code(),
                    )
                )
            )
        }
        emit(NetworkResult.Loading(false))
    }.catch {
        emit(NetworkResult.RenderFailure(toErrorEntity(it)))
        // Only a timeout on the first attempt allows retries.
        if (timeOutSeconds == 1000L)
            retryCount = if (it is SocketTimeoutException) 2 else -1
        throw it
    }.retryWhen { _, attempt ->
        // Back off exponentially between retries.
        if (retryOnFailure && attempt <= retryCount) {
            delay(timeOutSeconds)
            timeOutSeconds *= factor
            return@retryWhen true
        }
        emit(NetworkResult.Loading(false))
        return@retryWhen false
    }.catch { }
}

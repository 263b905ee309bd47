package app.network4

import com.cysanex.base.model.error.ErrorEntity
import com.cysanex.base.utils.UrlClassifier
import network.NetworkUtils
import java.net.SocketTimeoutException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import retrofit2.HttpException
import retrofit2.Response
import session.AppSession

/**
 * Statements in this file distinguish different types of issues arising from the API call and
 * emit appropriate status to the observers. This file creates a wrapper for API request and response
 *
 * This file contains 2 methods, but exists as statements, thus, can be imported and utilized in any of
 * the classes wherever it is implemented.
 *
 * */

fun Throwable.toErrorEntity(): ErrorEntity {
  return ErrorEntity(
      errorState = UrlClassifier.toErrorState(this),
      errorThrowable = this,
      errorMessage = this.message,
      httpErrorCode = UrlClassifier.getHttpErrorCode(this))
}

/**
 * Wraps [apiCall] in a flow of [RenderState]s. Only when [forceRetry] is set and the first failure
 * is a timeout, the call is retried up to twice with a doubling delay.
 */
suspend fun <T> performSafeNetworkApiCall(
    forceRetry: Boolean = true,
    apiCall: suspend () -> Response<T>
): Flow<RenderState<T>> {

  // -1 makes the retry check fail for every attempt, since attempts count from 0.
  var retryCount = -1
  var retryDelay = 1000L // Start with 1 second

  return flow {
    // Offline requests fail at once with code 0 and never emit Loading.
    if (!NetworkUtils.isNetworkAvailable(AppSession.getContext())) {
      emit(
          RenderState.RenderFailure(
              ErrorEntity(
                  errorState = null,
                  errorThrowable = null,
                  errorMessage = "Please check your connection and retry",
                  httpErrorCode = 0)))
    } else {
      // Observers get Loading(true) before the call suspends, so progress can show while it runs.
      emit(RenderState.Loading(true))
      val response: Response<T> = apiCall() // suspending network call
      if (!response.isSuccessful) {
        emit(
            RenderState.RenderFailure(
                ErrorEntity(
                    errorState = null,
                    errorThrowable = null,
                    errorMessage = response.errorBody()?.string(),
                    httpErrorCode = response.code())))
      } else {
        val body = response.body()
        // A successful status with a null body, such as 204, is reported as a failure.
        if (body == null) emit(RenderState.RenderFailure(HttpException(response).toErrorEntity()))
        else {
          emit(RenderState.RenderSuccess(body))
        }
      }
      // Reached after both a success and an HTTP error status.
      emit(RenderState.Loading(false))
    }
  }
      .catch { cause ->
        emit(RenderState.RenderFailure(cause.toErrorEntity()))
        // Only the first failure sets the limit, while the delay is still 1000: a timeout allows
        // attempts 0 to 2 and anything else allows none.
        if (retryDelay == 1000L) retryCount = if (cause is SocketTimeoutException) 2 else -1
        throw cause
      }
      .retryWhen { _, attempt ->
        if (forceRetry && attempt <= retryCount) {
          delay(retryDelay)
          // The wait doubles each time: 1000, 2000, then 4000 ms.
          retryDelay *= 2 // Exponential backoff
          true
        } else {
          emit(RenderState.Loading(false))
          false
        }
      }
      .catch {}
}

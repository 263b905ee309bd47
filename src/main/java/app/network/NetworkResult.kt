/*
 * Sealed result type for network flows: a loading flag, a successful payload, or a StateError
 * failure.
 */
package app.network

import app.state.StateError

sealed class NetworkResult<out Output : Any> {
    data class Loading(val isLoading: Boolean) : NetworkResult<Nothing>()
    data class RenderSuccess<out T : Any>(val output: T) : NetworkResult<T>()
    data class RenderFailure(val errorEntity: StateError) : NetworkResult<Nothing>()
}

/*
 * Builds an unflushed byte channel that rewrites its close cause: a cause that unwraps to a
 * SocketTimeoutException becomes one built from the request and that cause, and any other cause,
 * null included, passes through.
 */
package app.network3

import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.ByteChannel
import java.net.SocketTimeoutException
import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.client.utils.unwrapCancellationException

internal fun wrapSocketTimeout(request: HttpRequestData): ByteChannel {
    return ByteChannel(false) { cause ->
        when {
            cause?.unwrapCancellationException() is SocketTimeoutException -> SocketTimeoutException(request, cause)
            else -> cause
        }
    }
}

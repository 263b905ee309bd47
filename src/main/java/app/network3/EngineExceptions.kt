/*
 * Relays an engine response body through a second channel, whose close cause is mapped by
 * wrapSocketTimeout, so socket timeouts reach readers as the client's timeout exception; native
 * platforms return the input unchanged.
 */
package app.network3

import kotlinx.coroutines.CoroutineScope
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writer
import io.ktor.util.PlatformUtils

internal fun CoroutineScope.mapEngineExceptions(
    input: ByteReadChannel, request: HttpRequestData
): ByteReadChannel {
    if (PlatformUtils.IS_NATIVE) return input

    val channel = wrapSocketTimeout(request)

    writer(channel = channel) {
        try {
            input.copyTo(channel)
        } catch (cause: Throwable) {
            // A failed copy cancels the source channel with the same cause.
            input.cancel(cause)
        }
    }

    return channel
}

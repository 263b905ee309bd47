package app.network3

import coroutines.MainThreadScope
import http.HttpRequestData
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writer
import util.PlatformSupport

internal fun MainThreadScope.mapEngineExceptions(
    input: ByteReadChannel, request: HttpRequestData
): ByteReadChannel {
    // On platforms that skip this mapping, the engine's channel is returned without wrapping.
    if (PlatformSupport.shouldSkip()) return input

    val channel = wrapSocketTimeout(request)

    // Copies in the background; if the copy fails, the input is cancelled with that cause.
    writer(channel = channel) {
        try {
            input.copyTo(channel)
        } catch (cause: Throwable) {
            input.cancel(cause)
        }
    }

    return channel
}

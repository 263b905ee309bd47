package app.network3

import http.HttpRequestData
import io.ktor.utils.io.ByteChannel
import java.net.SocketTimeoutException
import timeouts.toTimeout
import util.unwrap

internal fun wrapSocketTimeout(request: HttpRequestData): ByteChannel {
    // A close cause wrapping a SocketTimeoutException becomes this request's timeout error; other
    // causes pass through unchanged.
    return ByteChannel(false) { cause ->
        when {
            cause?.unwrap() is SocketTimeoutException -> request.toTimeout(cause)
            else -> cause
        }
    }
}

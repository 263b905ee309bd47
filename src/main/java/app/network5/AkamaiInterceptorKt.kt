package app.network5

import okhttp3.Interceptor

import okhttp3.Request
import okhttp3.Response

/**
 * Handles a possible akamai bot managed challenge. Returns the same response as [response]
 * in case akamai is not enabled or the request is not a BMP request.
 * Note: the response could be with error if user denied the challenge or an exception occurred.
 */
fun Interceptor.Chain.interceptResponse(
    originalRequest: Request, response: Response
): Response = if (AkamaiInterceptor.isBmpRequest(response.request)) {
    // Non-BMP responses pass through unchanged; BMP ones may block this thread during the
    // challenge dialog.
    AkamaiInterceptor.intercept(
        originalRequest, response, this
    )
} else response

package app.network5

import np0.q_2

import okhttp3.d_2
import okhttp3.f_2

/**
 * Handles a possible akamai bot managed challenge. Returns the same response as [response]
 * in case akamai is not enabled or the request is not a BMP request.
 * Note: the response could be with error if user denied the challenge or an exception occurred.
 */
fun q_2.a_2.interceptResponse(
    originalRequest: d_2, response: f_2
): f_2 = if (AkamaiInterceptor.isBmpRequest(response.Z())) {
    // Non-BMP responses pass through unchanged; BMP ones may block this thread during the
    // challenge dialog.
    AkamaiInterceptor.intercept(
        originalRequest, response, this
    )
} else response

/*
 * Fires each tracking URL as its own coroutine in the injected background scope, so the calls run
 * independently and the caller never waits. Each URL is checked with URLUtil and given the extra
 * parameters as query arguments. It is then sent with a blocking OkHttp call, and the response is
 * logged and closed. Any exception is logged and ends only that URL's attempt.
 */
package app.analytics3

import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class TrackingUrlHelperImpl(
    private val bgScope: CoroutineScope,
    val okHttpClient: OkHttpClient
) : TrackingUrlHelper {

    override fun sendTrackingUrls(trackingUrls: List<String>, otherParams: Map<String, String?>?) {
        trackingUrls.forEach {
            sendTrackingUrl(it, otherParams)
        }
    }

    private fun sendTrackingUrl(trackingActivationUrl: String?, otherParams: Map<String, String?>?) {
        trackingActivationUrl?.run {
            launchTrackingCall(trackingActivationUrl, otherParams)
        }
    }

    private fun launchTrackingCall(trackingActivationUrl: String, otherParams: Map<String, String?>?) {
        bgScope.launch {
            try {
                if (!URLUtil.isValidUrl(trackingActivationUrl)) {
                    Logger.warn("Invalid tracking url : $trackingActivationUrl")
                    return@launch
                }
                // toHttpUrl throws for schemes other than http or https that URLUtil accepts, and
                // the catch below logs this.
                val newUrl = appendQueryParams(trackingActivationUrl.toHttpUrl(), otherParams)

                val request = trackingActivationUrl.run { Request.Builder().url(newUrl).build() }

                okHttpClient.newCall(request).execute().use { response ->
                    // The response line (protocol, code, message, url).
                    Logger.debug(response.toString())
                }
            } catch (ex: Exception) {
                Logger.error("Error occurred wile calling tracking url $ex")
            }
        }
    }

    private fun appendQueryParams(url: HttpUrl, otherParams: Map<String, String?>?): HttpUrl {
        if (otherParams.isNullOrEmpty()) {
            return url
        }

        val newUrlBuilder = url.newBuilder()
        // Each entry is appended after any existing parameters; for example, a?id=1 plus
        // country=AE gives a?id=1&country=AE. A null value adds the name alone.
        otherParams.forEach {
            newUrlBuilder.addQueryParameter(it.key, it.value)
        }
        return newUrlBuilder.build()
    }

}

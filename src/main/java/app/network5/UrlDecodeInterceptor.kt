package app.network5

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation

import java.io.IOException
import java.net.URLDecoder

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Instrumented
class UrlDecodeInterceptor : Interceptor {
    private val escapedDelimiters = Regex("%(2[356BbFf]|3[DdFf])")

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        var finalRequest = originalRequest
        try {
            val finalRequestBuilder = originalRequest.newBuilder()
            // Decoding the whole URL string turns escapes into raw characters, e.g. "a%3Ab"
            // becomes "a:b", before url() parses it again; escaped delimiters ("/", "?", "#", "&",
            // "=", "+", "%") stay escaped. An invalid escape throws, and the original request is kept.
            val urlDecodedString = URLDecoder.decode(originalRequest.url.toString().replace(escapedDelimiters, "%25$1"), "UTF-8")
            finalRequestBuilder.url(urlDecodedString)
            finalRequest = finalRequestBuilder.run {
                if (this !is Request.Builder) {
                    build()
                } else {
                    OkHttp3Instrumentation.build(this)
                }
            }
        } catch (e: Exception) {
            // Fall back to the original request when the URL cannot be decoded or rebuilt
        }
        return chain.proceed(finalRequest)
    }
}

/*
 * OkHttp interceptor that appends a content-type: application/json header to every request, using
 * addHeader rather than replacing, then proceeds with the chain.
 */
package unnamed

import com.newrelic.agent.android.instrumentation.Instrumented

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        request = request.newBuilder().addHeader("content-type", "application/json").build()
        return chain.proceed(request)

    }
}

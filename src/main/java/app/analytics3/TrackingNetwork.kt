/*
 * Holds shared, lazily built networking parts for tracking calls. The coroutine scope runs on the
 * IO dispatcher with at most four tasks in parallel. The OkHttp client uses an interceptor that
 * sets the User-Agent header on each request. Neither the scope nor the client is built until
 * scope or client is first read.
 */
@file:JvmName("TrackingNetwork")

package app.analytics3

import com.cysanex.base.utils.StringUtils2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

private val scopeLazy = lazy {
    CoroutineScope(
        context = Dispatchers.IO.limitedParallelism(4)
                + CoroutineName("tracking-background-tasks"))
}

private val trackingInterceptor = Interceptor { chain -> // Inject User-Agent header
    val originalRequest = chain.request()
    val userAgent = StringUtils2.getUserAgent()

    // header() replaces any User-Agent value the request already had.
    val newRequest = originalRequest.newBuilder()
        .header("User-Agent", userAgent!!)
        .build()

    chain.proceed(newRequest)
}

private val clientLazy = lazy {
    OkHttpClient.Builder()
        .addInterceptor(trackingInterceptor)
        .connectTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
        .readTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
        .writeTimeout(10 * 1000.toLong(), TimeUnit.MILLISECONDS)
        .build()
}

val scope get() = scopeLazy.value

val client get() = clientLazy.value

val interceptor get() = trackingInterceptor

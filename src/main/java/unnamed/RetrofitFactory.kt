/*
 * Builds a Retrofit instance for a base URL with a new client on every call. The client comes from
 * the builder returned by LegacyTlsUtils.enableTls12 and carries HeaderInterceptor. Bodies are
 * converted with Gson.
 */
package unnamed

import java.util.concurrent.TimeUnit

import com.cysanex.base.utils.LegacyTlsUtils

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    fun createRetrofit(url: String): Retrofit {

        // Connect, read and write each time out after 30 seconds; these are set after
        // LegacyTlsUtils.enableTls12 returns.
        val httpClient = LegacyTlsUtils.enableTls12(OkHttpClient.Builder()).apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            build()
            addInterceptor(HeaderInterceptor())
        }

        // Retrofit's baseUrl throws IllegalArgumentException if the URL cannot be parsed or its
        // path does not end in "/".
        return Retrofit.Builder()
            .baseUrl(url)
            .client(httpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

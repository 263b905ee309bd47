package app.analytics.di

import app.config.env.FlutterConstants
import app.network5.ApiInterceptor
import com.cysanex.base.utils.LegacyTlsUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Scan & Go client: its own HTTP client carrying the ApiInterceptor (session headers and
 * failure tracking), and the Retrofit that the in-store APIs are made from.
 */
class AnalyticsModule {

    fun provideInStoreHttpClient(interceptor: ApiInterceptor): OkHttpClient {
        val builder = LegacyTlsUtils.enableTls12(OkHttpClient.Builder())
        builder.readTimeout(30, TimeUnit.SECONDS)
        builder.writeTimeout(30, TimeUnit.SECONDS)
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.addInterceptor(interceptor)
        return builder.build()
    }

    fun provideInStoreRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(FlutterConstants.DEFAULT_BASE_URL)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}

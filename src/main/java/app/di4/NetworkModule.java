/*
 * Builds the HTTP stack that the injected APIs talk through: OkHttp clients with TLS 1.2 set up by
 * LegacyTlsUtils and fixed timeouts, the interceptors they carry, the Gson and RxJava 3 factories,
 * and a Retrofit per base URL. Factories such as OkHttpInterceptorFactory and the Retrofit factory
 * classes call these methods in a chain: an interceptor, then a client method, then a Retrofit
 * method fed with the adapter and converter factories. The only shared state touched is the
 * AppSession singleton, which createOkHttpClient and createClientWithAllInterceptors read at build
 * time. Nothing is cached.
 */
package app.di4;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import app.config.env.FlutterConstants;
import app.network4.ResponseConverterFactory;
import app.network5.ApiInterceptor;
import app.network5.RequestHeaderInterceptor;
import app.network5.UrlDecodeInterceptor;
import session.AppSession;
import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.LegacyTlsUtils;
import com.cysanex.base.utils.SchedulerProvider;
import app.analytics5.CustomKeyLogger;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {

    /**
     * The read and write timeouts get 30 seconds and the connect timeout 15. AppSession's
     * interceptor goes in as a network interceptor, the header interceptor as an application one.
     */
    public OkHttpClient createOkHttpClient(RequestHeaderInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The settings that follow are made on whatever builder enableTls12 returns, so moving
        // them above this line would put them on the builder passed in.
        builder = LegacyTlsUtils.enableTls12(builder);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // A network interceptor runs for each real network request, including redirects and
        // retries, whereas application interceptors such as the header one run once per call.
        builder.addNetworkInterceptor(AppSession.getInstance().getNetworkInterceptor());
        // All application interceptors run before any network interceptor, so anything the header
        // interceptor adds is already on the request when AppSession's interceptor sees it.
        builder.addInterceptor(interceptor);
        // OkHttp asks this authenticator for a retried request when a 401 comes back. The object
        // is fetched from AppSession once for each client built.
        builder.authenticator(AppSession.getInstance().getAuthenticator());
        return builder.build();
    }

    public GsonConverterFactory createGsonConverterFactory() {
        // The converter is backed by a default Gson, so it has no custom type adapters or naming
        // policy.
        return GsonConverterFactory.create();
    }

    public RxJava3CallAdapterFactory createRxCallAdapterFactory() {
        // Created without a scheduler, so Rx calls adapted by it run on the subscribing thread
        // unless the caller adds subscribeOn.
        return RxJava3CallAdapterFactory.create();
    }

    /**
     * Returns a RequestHeaderInterceptor, the type that the client methods take, built from the
     * application, preferences and logger.
     */
    public RequestHeaderInterceptor createAuthInterceptor(Application application, BaseSharedPreferences preferences, CustomKeyLogger logger) {
        return new RequestHeaderInterceptor(application, preferences, logger);
    }

    public ApiInterceptor createSessionInterceptor(Application application, BaseSharedPreferences preferences, CustomKeyLogger logger) {
        return new ApiInterceptor(application, preferences, logger);
    }

    public UrlDecodeInterceptor createUrlDecodeInterceptor() {
        return new UrlDecodeInterceptor();
    }

    /**
     * Same as createOkHttpClient except that the read timeout is 90 seconds instead of 30 and AppSession's
     * interceptor is not added.
     */
    public OkHttpClient createClientWithInterceptor(RequestHeaderInterceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = LegacyTlsUtils.enableTls12(builder);
        // The gap between incoming bytes may reach 90 seconds, three times the 30 used by the
        // other clients, before the call fails with a timeout.
        builder.readTimeout(90, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        // No authenticator is set either, so a 401 response reaches the caller unchanged.
        builder.addInterceptor(interceptor);
        return builder.build();
    }

    /**
     * A bare client with TLS setup and the 30/30/15-second timeouts only: no interceptors and no
     * authenticator.
     */
    public OkHttpClient createPlainClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = LegacyTlsUtils.enableTls12(builder);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * No call adapter is added, so only Retrofit's built-in adapters apply and service methods on
     * this instance cannot return Rx types.
     */
    public Retrofit createRetrofitDefault(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit throws IllegalArgumentException here if a base URL with a path does not end in
        // a slash, and the constant is read on every call.
        builder.baseUrl(FlutterConstants.DEFAULT_BASE_URL);
        builder.client(okHttpClient);
        builder.addConverterFactory(gsonConverterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitAlternate(OkHttpClient okHttpClient, GsonConverterFactory gsonConverterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.ALTERNATE_BASE_URL);
        builder.client(okHttpClient);
        builder.addConverterFactory(gsonConverterFactory);
        return builder.build();
    }

    /**
     * The same wiring as createRetrofitLocation and createRetrofitSecondary: the default base URL,
     * the Rx adapter, the given client and the Gson converter.
     */
    public Retrofit createRetrofitDeliveryArea(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.DEFAULT_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitDeliveryAreaAlt(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.ALTERNATE_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitLocation(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.DEFAULT_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitLoggingAlt(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.ALTERNATE_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        // Retrofit tries converter factories in the order they were added, so
        // ResponseConverterFactory gets the first pick of each type and Gson handles only the
        // types it declines.
        builder.addConverterFactory(new ResponseConverterFactory());
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    /**
     * Same converter order as createRetrofitLoggingAlt, but on LOGGING_BASE_URL.
     */
    public Retrofit createRetrofitLoggingFull(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.LOGGING_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(new ResponseConverterFactory());
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitExtra(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.EXTRA_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    /**
     * Builds its own Rx adapter and Gson converter instead of taking injected ones, so it needs
     * only a client.
     */
    public Retrofit createRetrofitSimple(OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.SIMPLE_BASE_URL);
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        return builder.build();
    }

    public Retrofit createRetrofitWithScheduler(OkHttpClient okHttpClient, SchedulerProvider schedulerProvider, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The base URL is a fixed literal instead of a FlutterConstants value; Retrofit resolves
        // relative paths against it and uses absolute URLs given to service methods as they are.
        builder.baseUrl("http://localhost/");
        // createWithScheduler makes every Rx call subscribe on the scheduler returned by
        // schedulerProvider.io(), so callers need not add subscribeOn.
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(schedulerProvider.io()));
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitService(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.SERVICE_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    /**
     * Standard Rx and Gson wiring on QATAR_BASE_URL; RetrofitQatarRxFactory puts this instance
     * into the graph.
     */
    public Retrofit createRetrofitQatar(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.QATAR_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Retrofit createRetrofitSecondary(OkHttpClient okHttpClient, RxJava3CallAdapterFactory callAdapterFactory, GsonConverterFactory converterFactory) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(FlutterConstants.DEFAULT_BASE_URL);
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.client(okHttpClient);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    /**
     * AppSession's interceptor goes in as a network interceptor, then header and URL-decode as
     * application interceptors in that order.
     * The durations match createOkHttpClient: 30, 30 and 15 seconds.
     */
    public OkHttpClient createClientWithAllInterceptors(RequestHeaderInterceptor header, UrlDecodeInterceptor urlDecode) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = LegacyTlsUtils.enableTls12(builder);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(AppSession.getInstance().getNetworkInterceptor());
        // Application interceptors run in the order they were added, so the header interceptor
        // sees each request before urlDecode does, and urlDecode sees the response first on the
        // way back.
        builder.addInterceptor(header);
        builder.addInterceptor(urlDecode);
        return builder.build();
    }

}

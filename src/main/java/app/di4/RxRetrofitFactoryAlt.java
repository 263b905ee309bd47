/*
 * Supplies a Retrofit from NetworkModule.createRetrofitDeliveryAreaAlt using an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory from its providers. Its fields, constructor
 * and get() mirror RxRetrofitFactory; only the module method differs.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxRetrofitFactoryAlt implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactoryAlt(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // Each call resolves the client, call adapter factory and converter factory afresh and
        // reruns the module method, so whether the result is the same object across calls is up to
        // createRetrofitDeliveryAreaAlt.
        return provideRxRetrofitAlt(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactoryAlt create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new RxRetrofitFactoryAlt(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofitAlt(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        // The argument order client, call adapter, converter must stay in line with
        // createRetrofitDeliveryAreaAlt; a null from it throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitDeliveryAreaAlt(client, factory, converterFactory));
    }
}

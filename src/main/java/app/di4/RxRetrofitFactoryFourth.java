/*
 * Supplies a Retrofit from NetworkModule.createRetrofitLoggingFull, given an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory from its providers; apart from that module
 * method it matches the other Rx factories in this package.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxRetrofitFactoryFourth implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactoryFourth(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // Each call resolves all three providers and calls createRetrofitLoggingFull again,
        // keeping no state of its own beyond the four final fields set in the constructor.
        return provideRxRetrofitFourth(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactoryFourth create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new RxRetrofitFactoryFourth(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofitFourth(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        // The provider values go through unchanged in client, call adapter, converter order, and
        // checkNotNullFromProvides turns a null module result into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitLoggingFull(client, factory, converterFactory));
    }
}

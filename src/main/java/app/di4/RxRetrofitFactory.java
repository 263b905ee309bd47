/*
 * Supplies a Retrofit from NetworkModule.createRetrofitDeliveryArea, given an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory, each resolved from its own provider. It
 * shares this exact input set with five other Rx factories in this package, so the module method
 * it calls is what sets them apart.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactory(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // The three providers are resolved in order on every call, and createRetrofitDeliveryArea
        // runs each time; nothing is cached, so a shared Retrofit has to come from the providers'
        // or the module's own scoping.
        return provideRxRetrofit(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactory create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new RxRetrofitFactory(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofit(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitDeliveryArea(client, factory, converterFactory));
    }
}

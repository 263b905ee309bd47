/*
 * Supplies a Retrofit from NetworkModule.createRetrofitLocation, combining an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory taken from providers. The class matches the
 * other Rx factories here field for field; only the module method it calls differs.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxRetrofitFactoryMain implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactoryMain(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // No result is stored; every get() resolves the three providers and reruns
        // createRetrofitLocation, so whether callers share one Retrofit depends on scoping outside
        // this factory and on the module.
        return provideRxRetrofitMain(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactoryMain create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new RxRetrofitFactoryMain(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofitMain(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        // A null from createRetrofitLocation is turned into a NullPointerException before it can
        // reach any API factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitLocation(client, factory, converterFactory));
    }
}

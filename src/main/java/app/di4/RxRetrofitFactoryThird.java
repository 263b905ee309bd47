/*
 * Supplies a Retrofit from NetworkModule.createRetrofitLoggingAlt with an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory drawn from providers; it differs from the
 * other Rx factories in this package only in that module method.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RxRetrofitFactoryThird implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactoryThird(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // The three providers are asked on every call, in declaration order, and the module method
        // runs each time because the factory keeps no instance.
        return provideRxRetrofitThird(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactoryThird create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new RxRetrofitFactoryThird(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofitThird(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        // The same three arguments feed createRetrofitLoggingAlt in client, call adapter,
        // converter order; a null result throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitLoggingAlt(client, factory, converterFactory));
    }
}

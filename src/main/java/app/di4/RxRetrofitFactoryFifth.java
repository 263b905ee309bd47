/*
 * Supplies a Retrofit built from three provider-supplied parts: an OkHttpClient, a
 * RxJava3CallAdapterFactory and a GsonConverterFactory. get() resolves the parts and hands them to
 * the static provide method, which calls the module and rejects a null result.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit through createRetrofitExtra. It is otherwise identical in inputs to the other
 * Rx factories, so the module method is the only distinguishing point.
 */
public final class RxRetrofitFactoryFifth implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<RxJava3CallAdapterFactory> callAdapterProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public RxRetrofitFactoryFifth(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.callAdapterProvider = callAdapterProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // Nothing is cached: the three provider lookups and createRetrofitExtra all run on every
        // call, so any sharing of the resulting Retrofit is decided outside this class.
        return provideRxRetrofitFifth(module, clientProvider.get(), callAdapterProvider.get(),
                converterProvider.get());
    }

    public static RxRetrofitFactoryFifth create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<RxJava3CallAdapterFactory> callAdapterProvider,
            Provider<GsonConverterFactory> converterProvider) {
        // create is a static route to the same constructor, taking the providers in the same
        // order.
        return new RxRetrofitFactoryFifth(module, clientProvider, callAdapterProvider, converterProvider);
    }

    public static Retrofit provideRxRetrofitFifth(NetworkModule instance, okhttp3.OkHttpClient client,
            RxJava3CallAdapterFactory factory, GsonConverterFactory converterFactory) {
        // A null return from createRetrofitExtra throws NullPointerException here instead of
        // reaching any API factory.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitExtra(client, factory, converterFactory));
    }
}

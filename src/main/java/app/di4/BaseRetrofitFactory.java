/*
 * Supplies a Retrofit built by NetworkModule.createRetrofitDefault from an OkHttpClient and a
 * GsonConverterFactory, each taken from its own provider. Unlike the Rx factories in this package
 * it passes no RxJava3CallAdapterFactory, so if a call adapter is used, createRetrofitDefault has
 * to add it itself.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BaseRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public BaseRetrofitFactory(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // The client and converter are resolved anew on every call and createRetrofitDefault runs
        // again, so repeated get() calls may build separate Retrofit instances.
        return provideBaseRetrofit(module, clientProvider.get(), converterProvider.get());
    }

    public static BaseRetrofitFactory create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new BaseRetrofitFactory(module, clientProvider, converterProvider);
    }

    public static Retrofit provideBaseRetrofit(NetworkModule instance, okhttp3.OkHttpClient client,
            GsonConverterFactory converterFactory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitDefault(client, converterFactory));
    }
}

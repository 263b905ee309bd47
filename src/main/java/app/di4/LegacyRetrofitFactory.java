/*
 * Supplies a Retrofit from NetworkModule.createRetrofitAlternate, fed with an OkHttpClient and a
 * GsonConverterFactory from its providers. Its inputs match BaseRetrofitFactory exactly; the
 * module method called is what sets the two apart.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LegacyRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public LegacyRetrofitFactory(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are resolved on each call and nothing is cached, so each get() runs
        // createRetrofitAlternate again, and whether the Retrofit is shared depends on the module.
        return provideLegacyRetrofit(module, clientProvider.get(), converterProvider.get());
    }

    public static LegacyRetrofitFactory create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new LegacyRetrofitFactory(module, clientProvider, converterProvider);
    }

    public static Retrofit provideLegacyRetrofit(NetworkModule instance, okhttp3.OkHttpClient client,
            GsonConverterFactory converterFactory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitAlternate(client, converterFactory));
    }
}

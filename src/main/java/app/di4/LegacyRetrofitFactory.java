package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Yields a Retrofit through createRetrofitAlternate. It shares the Retrofit type with other
 * factories, so the module method alone distinguishes it.
 */
public final class LegacyRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<np0.r_2> clientProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    public LegacyRetrofitFactory(NetworkModule module, Provider<np0.r_2> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
    }

    @Override
    public Retrofit get() {
        // Client and converter are taken afresh from their providers on every call, client first.
        // No instance is kept between calls.
        return provideLegacyRetrofit(module, clientProvider.get(), converterProvider.get());
    }

    public static LegacyRetrofitFactory create(NetworkModule module,
            Provider<np0.r_2> clientProvider,
            Provider<GsonConverterFactory> converterProvider) {
        return new LegacyRetrofitFactory(module, clientProvider, converterProvider);
    }

    public static Retrofit provideLegacyRetrofit(NetworkModule instance, np0.r_2 client,
            GsonConverterFactory converterFactory) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitAlternate(client, converterFactory));
    }
}

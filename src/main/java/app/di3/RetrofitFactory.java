/*
 * get() resolves an OkHttpClient and passes it, with the stored RipplModule, to provideRetrofit,
 * which calls RipplModule.provideRetrofit and rejects a null result with NullPointerException.
 */
package app.di3;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Supplies the Retrofit that RipplModule builds from okhttp3.OkHttpClient. The API factories here
 * take a Retrofit of this type.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final RipplModule module;

    private final Provider<OkHttpClient> clientProvider;

    public RetrofitFactory(RipplModule module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RetrofitFactory create(RipplModule module,
            Provider<OkHttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }

    public static Retrofit provideRetrofit(RipplModule instance, OkHttpClient httpClient) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpClient));
    }

    @Override
    public Retrofit get() {
        // Nothing is cached, so each call builds through the module again; whether one Retrofit is
        // shared depends on callers reusing the result.
        return provideRetrofit(module, clientProvider.get());
    }
}

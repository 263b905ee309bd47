package app.di3;

import http.HttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Supplies the Retrofit that NetworkModule builds from http.HttpClient. The API factories here
 * take a Retrofit of this type.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<HttpClient> clientProvider;

    public RetrofitFactory(NetworkModule module, Provider<HttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RetrofitFactory create(NetworkModule module,
            Provider<HttpClient> clientProvider) {
        return new RetrofitFactory(module, clientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance, HttpClient httpClient) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpClient));
    }

    @Override
    public Retrofit get() {
        return provideRetrofit(module, clientProvider.get());
    }
}

/*
 * Supplies a Retrofit from NetworkModule.createRetrofitSimple using only an OkHttpClient from its
 * provider; unlike the other Retrofit factories here it takes neither a converter factory nor a
 * call adapter factory.
 */
package app.di4;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LocationRetrofitFactory implements dagger.internal.Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<okhttp3.OkHttpClient> clientProvider;

    public LocationRetrofitFactory(NetworkModule module, Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    @Override
    public Retrofit get() {
        return provideLocationRetrofit(module, clientProvider.get());
    }

    public static LocationRetrofitFactory create(NetworkModule module,
            Provider<okhttp3.OkHttpClient> clientProvider) {
        return new LocationRetrofitFactory(module, clientProvider);
    }

    /**
     * If this Retrofit needs a converter, createRetrofitSimple has to add it itself, since none is
     * passed in; a null result is rejected.
     */
    public static Retrofit provideLocationRetrofit(NetworkModule instance, okhttp3.OkHttpClient client) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRetrofitSimple(client));
    }
}

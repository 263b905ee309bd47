/*
 * Provides MallShopsApi, the same type StorageFactory passes as the endpoint to
 * MallModule.provideMallViewModel. get() obtains Retrofit and hands it through the static provide
 * to MallModule.provideMallShopsApi, and a null result from the module throws a
 * NullPointerException.
 */
package app.di.modules;

import retrofit2.Retrofit;

import app.mall.shops.MallShopsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigFactory implements Factory<MallShopsApi> {
    private final MallModule mallModule;
    private final Provider<Retrofit> retrofitProvider;

    public ConfigFactory(MallModule mallModule, Provider<Retrofit> retrofitProvider) {
        this.mallModule = mallModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MallShopsApi get() {
        return provide(mallModule, retrofitProvider.get());
    }

    public static ConfigFactory create(MallModule mallModule, Provider<Retrofit> retrofitProvider) {
        return new ConfigFactory(mallModule, retrofitProvider);
    }

    /**
     * Takes an already resolved Retrofit, so it can be called without building a factory.
     */
    public static MallShopsApi provide(MallModule mallModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(mallModule.provideMallShopsApi(retrofit));
    }
}

package app.di.modules;

import retrofit2.Retrofit;

import app.mall.shops.MallShopsApi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns MallModule's MallShopsApi for the given Retrofit, null-checked.
 */
public final class ConfigFactory implements Factory<MallShopsApi> {
    public static MallShopsApi provide(MallModule mallModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(mallModule.provideMallShopsApi(retrofit));
    }
}

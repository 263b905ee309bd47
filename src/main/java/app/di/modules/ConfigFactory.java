package app.di.modules;

import retrofit2.Retrofit;

import app.mall.shops.MallShopsApi;

import inject.NonNullChecks;
import inject.SupplierFactory;

/**
 * Returns MallModule's MallShopsApi for the given Retrofit, null-checked.
 */
public final class ConfigFactory implements SupplierFactory<MallShopsApi> {
    public static MallShopsApi provide(MallModule mallModule, Retrofit retrofit) {
        return NonNullChecks.checkNotNull(mallModule.provideMallShopsApi(retrofit));
    }
}

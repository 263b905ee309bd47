package app.di.modules;

import app.network.api.LoyaltyApi;

import retrofit2.Retrofit;

import inject.NonNullChecks;
import inject.SupplierFactory;

/**
 * Returns RepositoryModule's LoyaltyApi built from Retrofit, null-checked.
 */
public final class LoyaltyServiceFactory implements SupplierFactory<LoyaltyApi> {
    public static LoyaltyApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return NonNullChecks.checkNotNull(repositoryModule.createLoyaltyService(retrofit));
    }
}

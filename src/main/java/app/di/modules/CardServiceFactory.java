package app.di.modules;

import app.network.api.LoyaltyShareApi;

import retrofit2.Retrofit;

import inject.NonNullChecks;
import inject.SupplierFactory;

/**
 * Supplies LoyaltyShareApi through createCardService and null-checks the result.
 */
public final class CardServiceFactory implements SupplierFactory<LoyaltyShareApi> {

    public static LoyaltyShareApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return NonNullChecks.checkNotNull(repositoryModule.createCardService(retrofit));
    }
}

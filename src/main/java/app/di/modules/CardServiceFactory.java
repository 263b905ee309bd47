package app.di.modules;

import app.network.api.LoyaltyShareApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Supplies LoyaltyShareApi through createCardService and null-checks the result.
 */
public final class CardServiceFactory implements Factory<LoyaltyShareApi> {

    public static LoyaltyShareApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createCardService(retrofit));
    }
}

package app.di.modules;

import com.cysanex.base.feature.address.remote.LoyaltyApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Returns RepositoryModule's LoyaltyApi built from Retrofit, null-checked.
 */
public final class LoyaltyServiceFactory implements Factory<LoyaltyApi> {
    public static LoyaltyApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createLoyaltyService(retrofit));
    }
}

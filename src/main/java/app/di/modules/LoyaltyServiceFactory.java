/*
 * Yields the LoyaltyApi type that RepositoryFactory passes on to createRepository. get() resolves
 * Retrofit and calls the static provide, which asks RepositoryModule.createLoyaltyService for a
 * retrofit.create(LoyaltyApi.class) implementation. If that result is null, checkNotNull throws a
 * NullPointerException.
 */
package app.di.modules;

import com.cysanex.base.feature.address.remote.LoyaltyApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoyaltyServiceFactory implements Factory<LoyaltyApi> {
    private final RepositoryModule repositoryModule;
    private final Provider<Retrofit> retrofitProvider;

    public LoyaltyServiceFactory(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        this.repositoryModule = repositoryModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoyaltyApi get() {
        return provide(repositoryModule, retrofitProvider.get());
    }

    public static LoyaltyServiceFactory create(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        // Construction does no work beyond storing the module and the provider.
        return new LoyaltyServiceFactory(repositoryModule, retrofitProvider);
    }

    public static LoyaltyApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createLoyaltyService(retrofit));
    }
}

/*
 * Builds LoyaltyShareApi instances for injection. get() fetches Retrofit from its provider and
 * forwards it to provide, which delegates to RepositoryModule.createCardService. That method calls
 * retrofit.create(LoyaltyShareApi.class).
 */
package app.di.modules;

import app.network.api.LoyaltyShareApi;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CardServiceFactory implements Factory<LoyaltyShareApi> {
    private final RepositoryModule repositoryModule;
    private final Provider<Retrofit> retrofitProvider;

    public CardServiceFactory(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        this.repositoryModule = repositoryModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoyaltyShareApi get() {
        return provide(repositoryModule, retrofitProvider.get());
    }

    public static CardServiceFactory create(RepositoryModule repositoryModule, Provider<Retrofit> retrofitProvider) {
        return new CardServiceFactory(repositoryModule, retrofitProvider);
    }


    /**
     * Static path for callers that already hold a Retrofit; a null from the module ends in a
     * NullPointerException from checkNotNull rather than a null return.
     */
    public static LoyaltyShareApi provide(RepositoryModule repositoryModule, Retrofit retrofit) {
        return Preconditions.checkNotNull(repositoryModule.createCardService(retrofit));
    }
}

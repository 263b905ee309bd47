/*
 * Factory for LoyaltyShareApi. Each get takes a Retrofit from its provider and passes it to
 * ServicesModule.provideService, which calls retrofit.create(LoyaltyShareApi.class); checkNotNull
 * throws NullPointerException if the result is null.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.network.api.LoyaltyShareApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;
import javax.inject.Provider;

public final class ServiceProvider implements Factory<LoyaltyShareApi> {
    private final ServicesModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServiceProvider(ServicesModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public LoyaltyShareApi get() {
        return provideService(module, retrofitProvider.get());
    }

    public static ServiceProvider create(ServicesModule module, Provider<Retrofit> retrofitProvider) {
        return new ServiceProvider(module, retrofitProvider);
    }

    /**
     * TransferPointsViewModelProvider takes a provider of this same LoyaltyShareApi type as one of
     * its inputs.
     */
    public static LoyaltyShareApi provideService(ServicesModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}

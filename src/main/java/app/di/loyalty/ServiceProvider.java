package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty2.LoyaltyShareApi;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class ServiceProvider implements Factory<LoyaltyShareApi> {
    /**
     * Creates LoyaltyShareApi through ServicesModule; the result passes through checkNotNull.
     */
    public static LoyaltyShareApi provideService(ServicesModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}

package app.di.loyalty;

import app.di.internal.SupplierFactory;
import app.loyalty2.LoyaltyShareApi;

import retrofit2.Retrofit;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class ServiceProvider implements SupplierFactory<LoyaltyShareApi> {
    /**
     * Creates LoyaltyShareApi through ServicesModule; the result passes through checkNotNull.
     */
    public static LoyaltyShareApi provideService(ServicesModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}

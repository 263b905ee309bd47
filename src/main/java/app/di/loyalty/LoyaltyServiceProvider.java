/*
 * Factory whose get returns a CouponApi. It asks its provider for a Retrofit and passes it to
 * LoyaltyServiceModule.provideService, which calls retrofit.create(CouponApi.class). checkNotNull
 * throws NullPointerException on a null result.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.CouponApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyServiceProvider implements Factory<CouponApi> {
    private final LoyaltyServiceModule module;

    private final Provider<Retrofit> retrofit;

    public LoyaltyServiceProvider(LoyaltyServiceModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    @Override
    public CouponApi get() {
        // Nothing is cached here, so each call goes back through the provider and the module.
        return provideService(module, retrofit.get());
    }

    public static LoyaltyServiceProvider create(LoyaltyServiceModule module, Provider<Retrofit> retrofit) {
        return new LoyaltyServiceProvider(module, retrofit);
    }

    public static CouponApi provideService(LoyaltyServiceModule module, Retrofit retrofit) {
        return checkNotNull(module.provideService(retrofit));
    }
}

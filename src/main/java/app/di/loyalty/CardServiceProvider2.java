/*
 * Same shape as CardServiceProvider, but for LoyaltyInfoApi. Each get takes a Retrofit from its
 * provider and returns CardUseCaseModule.provideLoyaltyInfoService(retrofit), which is
 * retrofit.create(LoyaltyInfoApi.class). checkNotNull turns a null result into a
 * NullPointerException.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.LoyaltyInfoApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class CardServiceProvider2 implements Factory<LoyaltyInfoApi>  {
    private final CardUseCaseModule module;

    private final Provider<Retrofit> retrofit;

    public CardServiceProvider2(CardUseCaseModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    @Override
    public LoyaltyInfoApi get() {
        // Nothing is cached here, so each call asks the provider for a Retrofit again.
        return provideService(module, retrofit.get());
    }

    public static CardServiceProvider2 create(CardUseCaseModule module, Provider<Retrofit> retrofit) {
        return new CardServiceProvider2(module, retrofit);
    }

    public static LoyaltyInfoApi provideService(CardUseCaseModule module, Retrofit retrofit) {
        return checkNotNull(module.provideLoyaltyInfoService(retrofit));
    }
}

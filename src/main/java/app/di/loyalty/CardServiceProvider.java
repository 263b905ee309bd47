/*
 * Factory that builds a CardApi on each get. It takes a Retrofit from its provider and passes it
 * to CardUseCaseModule.provideCardService, which calls retrofit.create. checkNotNull turns a null
 * result into a NullPointerException.
 */
package app.di.loyalty;

import dagger.internal.Factory;
import app.loyalty.api3.CardApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class CardServiceProvider implements Factory<CardApi> {
    private final CardUseCaseModule module;

    private final Provider<Retrofit> retrofit;

    public CardServiceProvider(CardUseCaseModule module, Provider<Retrofit> retrofit) {
        this.module = module;
        this.retrofit = retrofit;
    }

    @Override
    public CardApi get() {
        return provideService(module, retrofit.get());
    }

    public static CardServiceProvider create(CardUseCaseModule module, Provider<Retrofit> retrofit) {
        return new CardServiceProvider(module, retrofit);
    }

    /**
     * Must stay in package app.di.loyalty, because provideCardService is package-private.
     */
    public static CardApi provideService(CardUseCaseModule module, Retrofit retrofit) {
        return checkNotNull(module.provideCardService(retrofit));
    }
}

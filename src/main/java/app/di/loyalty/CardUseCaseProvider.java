/*
 * Factory for CardViewModel that gathers five dependencies from providers on each get and hands
 * them, with CardUseCaseModule, to provideRepository. CardApi and LoyaltyInfoApi are the types
 * that CardServiceProvider and CardServiceProvider2 produce, so those factories can feed this one.
 * The module call builds a new view model every time, and checkNotNull turns a null result into a
 * NullPointerException.
 */
package app.di.loyalty;

import android.app.Application;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.cysanex.base.utils.SchedulerProvider;

import dagger.internal.Factory;
import app.loyalty.api3.CardApi;
import app.loyalty.api3.LoyaltyInfoApi;
import coupon.state.CardViewModel;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class CardUseCaseProvider implements Factory<CardViewModel>{
    private final CardUseCaseModule module;

    private final Provider<Application> application;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CardApi> cardApi;

    private final Provider<LoyaltyInfoApi> loyaltyInfoApi;

    private final Provider<BaseSharedPreferences> baseSharedPreferences;

    public CardUseCaseProvider(CardUseCaseModule module, Provider<Application> application, Provider<SchedulerProvider> schedulerProvider, Provider<CardApi> cardApi, Provider<LoyaltyInfoApi> loyaltyInfoApi, Provider<BaseSharedPreferences> baseSharedPreferences) {
        this.module = module;
        this.application = application;
        this.schedulerProvider = schedulerProvider;
        this.cardApi = cardApi;
        this.loyaltyInfoApi = loyaltyInfoApi;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    @Override
    public CardViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in declaration
        // order. An exception from one provider stops the rest and skips the module call.
        return provideUseCase(module, application.get(), schedulerProvider.get(), cardApi.get(), loyaltyInfoApi.get(), baseSharedPreferences.get());
    }

    public static CardUseCaseProvider create(CardUseCaseModule module, Provider<Application> application, Provider<SchedulerProvider> schedulerProvider, Provider<CardApi> cardApi, Provider<LoyaltyInfoApi> loyaltyInfoApi, Provider<BaseSharedPreferences> baseSharedPreferences) {
        return new CardUseCaseProvider(module, application, schedulerProvider, cardApi, loyaltyInfoApi, baseSharedPreferences);
    }

    /**
     * Static entry for callers that already hold the dependencies, so it skips the providers. It
     * must live in this package because provideRepository is package-private.
     */
    public static CardViewModel provideUseCase(CardUseCaseModule module, Application application, SchedulerProvider schedulerProvider, CardApi cardApi, LoyaltyInfoApi loyaltyInfoApi, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideRepository(application, schedulerProvider, cardApi, loyaltyInfoApi, baseSharedPreferences));
    }
}

/*
 * Factory for LoyaltyGenericOffersUseCase, which needs only two inputs: a MyClubRepository and
 * BaseSharedPreferences. Each get pulls both from their providers, passes them with
 * LoyaltyCardModule to provideLoyaltyGenericOffersUseCase, and returns the result after
 * checkNotNull, which throws NullPointerException on null. Unlike the card-offers factories in
 * this package, it takes no ShareCardRepository.
 */
package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyGenericOffersUseCaseProvider implements Factory<LoyaltyGenericOffersUseCase>  {
    private final LoyaltyCardModule module;

    private final Provider<MyClubRepository> myClubRepositoryProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public LoyaltyGenericOffersUseCaseProvider(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.myClubRepositoryProvider = myClubRepositoryProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public LoyaltyGenericOffersUseCase get() {
        // The repository provider runs before the preferences provider, because Java evaluates
        // arguments left to right.
        return provideUseCase(module, myClubRepositoryProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static LoyaltyGenericOffersUseCaseProvider create(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LoyaltyGenericOffersUseCaseProvider(module, myClubRepositoryProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static form for ready-made dependencies, with the same null check.
     */
    public static LoyaltyGenericOffersUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyGenericOffersUseCase(myClubRepository, baseSharedPreferences));
    }
}

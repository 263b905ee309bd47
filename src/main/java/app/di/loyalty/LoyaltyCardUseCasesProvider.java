/*
 * Factory for LoyaltyCardUseCases, built from the same three inputs as
 * LoyaltyCardOffersUseCaseProvider: a MyClubRepository, a ShareCardRepository and
 * BaseSharedPreferences. Each get pulls them from providers in that order and passes them to
 * LoyaltyCardModule.provideLoyaltyCardUseCases; checkNotNull throws NullPointerException if that
 * returns null.
 */
package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyCardUseCasesProvider implements Factory<LoyaltyCardUseCases>  {
    private final LoyaltyCardModule module;

    private final Provider<MyClubRepository> myClubRepositoryProvider;

    private final Provider<ShareCardRepository> shareCardRepositoryProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public LoyaltyCardUseCasesProvider(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.myClubRepositoryProvider = myClubRepositoryProvider;
        this.shareCardRepositoryProvider = shareCardRepositoryProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public LoyaltyCardUseCases get() {
        // No state is kept between calls. Arguments are evaluated left to right, so if one
        // provider.get fails, the later providers never run.
        return provideUseCase(module, myClubRepositoryProvider.get(), shareCardRepositoryProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static LoyaltyCardUseCasesProvider create(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LoyaltyCardUseCasesProvider(module, myClubRepositoryProvider, shareCardRepositoryProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static form for callers that already hold the repositories and preferences; it applies the
     * same null check as get.
     */
    public static LoyaltyCardUseCases provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardUseCases(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

/*
 * Factory for LoyaltyCardOffersUseCase. Each get pulls a MyClubRepository, a ShareCardRepository
 * and BaseSharedPreferences from providers, in that order, and passes them with LoyaltyCardModule
 * to provideLoyaltyCardOffersUseCase; checkNotNull turns a null result into a
 * NullPointerException. MyClubRepositoryProvider and ShareCardRepositoryProvider in this package
 * produce the two repository types, each built from Retrofit service factories.
 */
package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyCardOffersUseCaseProvider implements Factory<LoyaltyCardOffersUseCase>  {
    private final LoyaltyCardModule module;

    private final Provider<MyClubRepository> myClubRepositoryProvider;

    private final Provider<ShareCardRepository> shareCardRepositoryProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public LoyaltyCardOffersUseCaseProvider(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.myClubRepositoryProvider = myClubRepositoryProvider;
        this.shareCardRepositoryProvider = shareCardRepositoryProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public LoyaltyCardOffersUseCase get() {
        // Nothing is cached here: every get asks all three providers again and calls the module
        // again. Whether callers share one use case therefore depends on the providers and the
        // module.
        return provideUseCase(module, myClubRepositoryProvider.get(), shareCardRepositoryProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static LoyaltyCardOffersUseCaseProvider create(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LoyaltyCardOffersUseCaseProvider(module, myClubRepositoryProvider, shareCardRepositoryProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static form that takes ready-made dependencies. The three parameter types differ, so a call
     * with the arguments in the wrong order fails to compile.
     */
    public static LoyaltyCardOffersUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardOffersUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

/*
 * Factory for SwitchLoyaltyOfferActivationUseCase. Each get pulls a MyClubRepository, a
 * ShareCardRepository and BaseSharedPreferences from providers and passes them, with
 * LoyaltyCardModule, to provideSwitchLoyaltyOfferActivationUseCase; checkNotNull turns a null
 * result into a NullPointerException. It takes the same three inputs in the same order as
 * LoyaltyCardOffersUseCaseProvider and LoyaltyCardUseCasesProvider, so the two repository
 * factories in this package can feed all three.
 */
package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class SwitchLoyaltyOfferActivationUseCaseProvider implements Factory<SwitchLoyaltyOfferActivationUseCase>  {
    private final LoyaltyCardModule module;

    private final Provider<MyClubRepository> myClubRepositoryProvider;

    private final Provider<ShareCardRepository> shareCardRepositoryProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public SwitchLoyaltyOfferActivationUseCaseProvider(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.myClubRepositoryProvider = myClubRepositoryProvider;
        this.shareCardRepositoryProvider = shareCardRepositoryProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public SwitchLoyaltyOfferActivationUseCase get() {
        // Arguments are evaluated left to right, so the MyClubRepository is resolved first. If any
        // provider throws, the module is not called.
        return provideUseCase(module, myClubRepositoryProvider.get(), shareCardRepositoryProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static SwitchLoyaltyOfferActivationUseCaseProvider create(LoyaltyCardModule module, Provider<MyClubRepository> myClubRepositoryProvider, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new SwitchLoyaltyOfferActivationUseCaseProvider(module, myClubRepositoryProvider, shareCardRepositoryProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static form for ready-made dependencies. The three parameter types differ, so a call with
     * the arguments reordered would not compile.
     */
    public static SwitchLoyaltyOfferActivationUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideSwitchLoyaltyOfferActivationUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

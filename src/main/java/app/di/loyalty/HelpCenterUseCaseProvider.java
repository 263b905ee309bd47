/*
 * Factory for HelpCenterUseCase. Each get pulls a ShareCardRepository and BaseSharedPreferences
 * from their providers and passes them to LoyaltyCardModule.provideHelpCenterUseCase; checkNotNull
 * turns a null result into a NullPointerException. ShareCardRepositoryProvider in this package
 * produces that repository type from three ShareCardServices.
 */
package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class HelpCenterUseCaseProvider implements Factory<HelpCenterUseCase>  {
    private final LoyaltyCardModule module;

    private final Provider<ShareCardRepository> shareCardRepositoryProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public HelpCenterUseCaseProvider(LoyaltyCardModule module, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.module = module;
        this.shareCardRepositoryProvider = shareCardRepositoryProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public HelpCenterUseCase get() {
        // The repository comes first and the preferences second, matching provideUseCase;
        // arguments are evaluated left to right, so the providers also run in that order.
        return provideUseCase(module, shareCardRepositoryProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static HelpCenterUseCaseProvider create(LoyaltyCardModule module, Provider<ShareCardRepository> shareCardRepositoryProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new HelpCenterUseCaseProvider(module, shareCardRepositoryProvider, baseSharedPreferencesProvider);
    }

    /**
     * Static entry that works with ready-made dependencies and bypasses the providers, with the
     * same null check.
     */
    public static HelpCenterUseCase provideUseCase(LoyaltyCardModule module, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideHelpCenterUseCase(shareCardRepository, baseSharedPreferences));
    }
}

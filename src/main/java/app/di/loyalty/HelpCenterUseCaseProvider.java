package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class HelpCenterUseCaseProvider implements Factory<HelpCenterUseCase>  {
    /**
     * Builds the help centre use case from the share card repository and shared preferences, then
     * passes it through checkNotNull.
     */
    public static HelpCenterUseCase provideUseCase(LoyaltyCardModule module, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideHelpCenterUseCase(shareCardRepository, baseSharedPreferences));
    }
}

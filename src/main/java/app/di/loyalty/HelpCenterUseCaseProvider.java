package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.HelpCenterUseCase;

import app.di.internal.SupplierFactory;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class HelpCenterUseCaseProvider implements SupplierFactory<HelpCenterUseCase>  {
    /**
     * Builds the help centre use case from the share card repository and shared preferences, then
     * passes it through checkNotNull.
     */
    public static HelpCenterUseCase provideUseCase(LoyaltyCardModule module, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideHelpCenterUseCase(shareCardRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase;

import app.di.internal.SupplierFactory;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class SwitchLoyaltyOfferActivationUseCaseProvider implements SupplierFactory<SwitchLoyaltyOfferActivationUseCase>  {
    /**
     * Needs both repositories plus preferences, passed in module order. The result goes through
     * checkNotNull before it is returned.
     */
    public static SwitchLoyaltyOfferActivationUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideSwitchLoyaltyOfferActivationUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.SwitchLoyaltyOfferActivationUseCase;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class SwitchLoyaltyOfferActivationUseCaseProvider implements Factory<SwitchLoyaltyOfferActivationUseCase>  {
    /**
     * Needs both repositories plus preferences, passed in module order. The result goes through
     * checkNotNull before it is returned.
     */
    public static SwitchLoyaltyOfferActivationUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideSwitchLoyaltyOfferActivationUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyCardOffersUseCaseProvider implements Factory<LoyaltyCardOffersUseCase>  {
    /**
     * Both repositories and the preferences are passed in the order the module method declares.
     * The result goes through checkNotNull.
     */
    public static LoyaltyCardOffersUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardOffersUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

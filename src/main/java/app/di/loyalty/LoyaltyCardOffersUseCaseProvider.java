package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardOffersUseCase;

import app.di.internal.SupplierFactory;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class LoyaltyCardOffersUseCaseProvider implements SupplierFactory<LoyaltyCardOffersUseCase>  {
    /**
     * Both repositories and the preferences are passed in the order the module method declares.
     * The result goes through checkNotNull.
     */
    public static LoyaltyCardOffersUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardOffersUseCase(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

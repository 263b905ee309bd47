package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases;

import app.di.internal.SupplierFactory;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class LoyaltyCardUseCasesProvider implements SupplierFactory<LoyaltyCardUseCases>  {
    /**
     * Same three inputs as the offers use case, in the same order. The result goes through
     * checkNotNull.
     */
    public static LoyaltyCardUseCases provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardUseCases(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.ShareCardRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyCardUseCases;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyCardUseCasesProvider implements Factory<LoyaltyCardUseCases>  {
    /**
     * Same three inputs as the offers use case, in the same order. The result goes through
     * checkNotNull.
     */
    public static LoyaltyCardUseCases provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, ShareCardRepository shareCardRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyCardUseCases(myClubRepository, shareCardRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.cysanex.base.utils.BaseSharedPreferences;
import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.usecase.loyaltycard.LoyaltyGenericOffersUseCase;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class LoyaltyGenericOffersUseCaseProvider implements Factory<LoyaltyGenericOffersUseCase>  {
    /**
     * Takes only the my-club repository and preferences, unlike the card offer use cases, which
     * also need the share card repository.
     */
    public static LoyaltyGenericOffersUseCase provideUseCase(LoyaltyCardModule module, MyClubRepository myClubRepository, BaseSharedPreferences baseSharedPreferences) {
        return checkNotNull(module.provideLoyaltyGenericOffersUseCase(myClubRepository, baseSharedPreferences));
    }
}

package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class MyClubRepositoryProvider implements Factory<MyClubRepository>  {
    /**
     * Both services share one type and are told apart only by position, V1 first and V3 second. A
     * swap would still compile.
     */
    public static MyClubRepository provideRepository(LoyaltyCardModule module, MyClubServices myClubServicesV1, MyClubServices myClubServicesV3) {
        return checkNotNull(module.provideMyClubRepository(myClubServicesV1, myClubServicesV3));
    }
}

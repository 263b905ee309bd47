/*
 * Factory for MyClubRepository. It takes two MyClubServices, a V1 and a V3 instance, from separate
 * providers and passes them to LoyaltyCardModule.provideMyClubRepository; checkNotNull throws
 * NullPointerException on null. MyClubServicesV1Provider and MyClubServicesV3Provider in this
 * package each build one such service from Retrofit.
 */
package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubRepository;
import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import dagger.internal.Factory;
import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class MyClubRepositoryProvider implements Factory<MyClubRepository>  {
    private final LoyaltyCardModule module;

    private final Provider<MyClubServices> myClubServicesV1Provider;

    private final Provider<MyClubServices> myClubServicesV3Provider;

    /**
     * Both service providers have the same type, so the compiler cannot catch them swapped. The
     * first must be the V1 source and the second the V3 source, here, in create and in
     * provideRepository.
     */
    public MyClubRepositoryProvider(LoyaltyCardModule module, Provider<MyClubServices> myClubServicesV1Provider, Provider<MyClubServices> myClubServicesV3Provider) {
        this.module = module;
        this.myClubServicesV1Provider = myClubServicesV1Provider;
        this.myClubServicesV3Provider = myClubServicesV3Provider;
    }

    @Override
    public MyClubRepository get() {
        return provideRepository(module, myClubServicesV1Provider.get(), myClubServicesV3Provider.get());
    }

    public static MyClubRepositoryProvider create(LoyaltyCardModule module, Provider<MyClubServices> myClubServicesV1Provider, Provider<MyClubServices> myClubServicesV3Provider) {
        return new MyClubRepositoryProvider(module, myClubServicesV1Provider, myClubServicesV3Provider);
    }

    public static MyClubRepository provideRepository(LoyaltyCardModule module, MyClubServices myClubServicesV1, MyClubServices myClubServicesV3) {
        return checkNotNull(module.provideMyClubRepository(myClubServicesV1, myClubServicesV3));
    }
}

package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class MyClubServicesV3Provider implements Factory<MyClubServices> {
    /**
     * Builds the V3 service. It has the same type as V1, so the two must not be mixed up.
     */
    public static MyClubServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideMyClubServicesV3(retrofit));
    }
}

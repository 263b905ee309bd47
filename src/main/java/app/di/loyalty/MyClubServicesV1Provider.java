package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.MyClubServices;

import app.di.internal.SupplierFactory;

import retrofit2.Retrofit;

import static app.di.internal.NonNullChecks.checkNotNull;

public final class MyClubServicesV1Provider implements SupplierFactory<MyClubServices> {
    /**
     * Builds the V1 service. It has the same type as V3, so the two must not be mixed up.
     */
    public static MyClubServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideMyClubServicesV1(retrofit));
    }
}

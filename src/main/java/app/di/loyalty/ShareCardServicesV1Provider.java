package app.di.loyalty;

import com.teldatec.identity.data.repository.loyaltycard.ShareCardServices;

import dagger.internal.Factory;

import retrofit2.Retrofit;

import static dagger.internal.Preconditions.checkNotNull;

public final class ShareCardServicesV1Provider implements Factory<ShareCardServices> {
    /**
     * Builds the V1 share card service, which has the same type as V2 and V3, so only position
     * distinguishes them.
     */
    public static ShareCardServices provideService(LoyaltyCardModule module, Retrofit retrofit) {
        return checkNotNull(module.provideShareCardServicesV1(retrofit));
    }
}

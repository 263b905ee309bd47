package app.di3;

import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import retrofit2.Retrofit;

public final class SponsorListingServiceFactory implements dagger.internal.Factory<SponsorListingService> {

    /**
     * Passes the Retrofit to SponsorModule.provideSponsorListingService, and the result goes
     * through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static SponsorListingService provideSponsorListingService(SponsorModule instance2,
            Retrofit retrofit2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance2.provideSponsorListingService(retrofit2));
    }
}

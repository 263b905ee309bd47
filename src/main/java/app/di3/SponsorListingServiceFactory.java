package app.di3;

import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import retrofit2.Retrofit;

public final class SponsorListingServiceFactory implements tk0.d_2<SponsorListingService> {

    /**
     * Passes the Retrofit to SponsorModule.provideSponsorListingService, and the result goes
     * through tk0.g_2.f.
     */
    public static SponsorListingService provideSponsorListingService(SponsorModule instance2,
            Retrofit retrofit2) {
        return tk0.g_2.f(instance2.provideSponsorListingService(retrofit2));
    }
}

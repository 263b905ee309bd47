package app.di3;

import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class SponsorListingServiceFactory implements dagger.internal.Factory<SponsorListingService> {
    private final PlpModule instance2;
    private final Provider<Retrofit> retrofit2Provider;

    public SponsorListingServiceFactory(PlpModule instance2, Provider<Retrofit> retrofit2Provider) {
        this.instance2 = instance2;
        this.retrofit2Provider = retrofit2Provider;
    }

    @Override
    public SponsorListingService get() {
        return provideSponsorListingService(instance2, retrofit2Provider.get());
    }

    public static SponsorListingServiceFactory create(PlpModule instance2, Provider<Retrofit> retrofit2Provider) {
        return new SponsorListingServiceFactory(instance2, retrofit2Provider);
    }


    /**
     * Passes the Retrofit to PlpModule.provideSponsorListingService, and the result goes
     * through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static SponsorListingService provideSponsorListingService(PlpModule instance2,
            Retrofit retrofit2) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance2.provideSponsorListingService(retrofit2));
    }
}

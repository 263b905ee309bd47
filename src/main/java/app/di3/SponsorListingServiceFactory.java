/*
 * Supplies SponsorListingService. get() resolves a Retrofit and passes it, with the stored
 * PlpModule, to the static provideSponsorListingService. SponsorCartServiceFactory takes a
 * Provider of this same type as one of its seven inputs.
 */
package app.di3;

import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import retrofit2.Retrofit;
import javax.inject.Provider;

public final class SponsorListingServiceFactory implements dagger.internal.Factory<SponsorListingService> {
    private final PlpModule instance;
    private final Provider<Retrofit> retrofitProvider;

    public SponsorListingServiceFactory(PlpModule instance, Provider<Retrofit> retrofitProvider) {
        this.instance = instance;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SponsorListingService get() {
        // The Retrofit is resolved again on each call and the module is asked again, so this
        // factory keeps no instance of its own.
        return provideSponsorListingService(instance, retrofitProvider.get());
    }

    public static SponsorListingServiceFactory create(PlpModule instance, Provider<Retrofit> retrofitProvider) {
        return new SponsorListingServiceFactory(instance, retrofitProvider);
    }


    /**
     * Passes the Retrofit to PlpModule.provideSponsorListingService, and the result goes
     * through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static SponsorListingService provideSponsorListingService(PlpModule instance,
            Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSponsorListingService(retrofit));
    }
}

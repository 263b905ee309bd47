package app.di3;

import android.app.Application;

import app.network.api.CategoriesApi;
import listing.CategoryProductListViewModel;
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;
import product.filters.FilterModelFactory;
import plp.PlpManager;
import javax.inject.Provider;

public final class SponsorCartServiceFactory implements dagger.internal.Factory<CategoryProductListViewModel> {
    private final AppModule instance;
    private final Provider<Application> applicationProvider;
    private final Provider<SchedulerProvider> schedulerProviderProvider;
    private final Provider<FilterModelFactory> filterModelFactory3Provider;
    private final Provider<PlpManager> plpManager4Provider;
    private final Provider<CategoriesApi> categoriesApiProvider;
    private final Provider<SponsorListingService> sponsorListingService2Provider;
    private final Provider<FlagshipDataMapper> cartStoreProvider;

    public SponsorCartServiceFactory(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FilterModelFactory> filterModelFactory3Provider, Provider<PlpManager> plpManager4Provider, Provider<CategoriesApi> categoriesApiProvider, Provider<SponsorListingService> sponsorListingService2Provider, Provider<FlagshipDataMapper> cartStoreProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.filterModelFactory3Provider = filterModelFactory3Provider;
        this.plpManager4Provider = plpManager4Provider;
        this.categoriesApiProvider = categoriesApiProvider;
        this.sponsorListingService2Provider = sponsorListingService2Provider;
        this.cartStoreProvider = cartStoreProvider;
    }

    @Override
    public CategoryProductListViewModel get() {
        return provideSponsorProductList(instance, applicationProvider.get(), schedulerProviderProvider.get(), filterModelFactory3Provider.get(), plpManager4Provider.get(), categoriesApiProvider.get(), sponsorListingService2Provider.get(), cartStoreProvider.get());
    }

    public static SponsorCartServiceFactory create(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FilterModelFactory> filterModelFactory3Provider, Provider<PlpManager> plpManager4Provider, Provider<CategoriesApi> categoriesApiProvider, Provider<SponsorListingService> sponsorListingService2Provider, Provider<FlagshipDataMapper> cartStoreProvider) {
        return new SponsorCartServiceFactory(instance, applicationProvider, schedulerProviderProvider, filterModelFactory3Provider, plpManager4Provider, categoriesApiProvider, sponsorListingService2Provider, cartStoreProvider);
    }


    /**
     * The seven inputs go to AppModule.provideSponsorProductListRepository in this order.
     * All the types differ, so a swap fails to compile.
     */
    public static CategoryProductListViewModel provideSponsorProductList(AppModule instance,
            Application application, SchedulerProvider schedulerProvider, FilterModelFactory filterModelFactory3,
            PlpManager plpManager4, CategoriesApi categoriesApi,
            SponsorListingService sponsorListingService2, FlagshipDataMapper cartStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSponsorProductListRepository(application, schedulerProvider,
                filterModelFactory3, plpManager4, categoriesApi, sponsorListingService2, cartStore));
    }
}

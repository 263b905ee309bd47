/*
 * Supplies CategoryProductListViewModel through AppModule from seven dependencies: application,
 * scheduler, filter model factory, PLP manager, categories API, sponsor listing service and data
 * mapper. get() resolves each provider once per call, left to right in that order, and passes the
 * values with the stored AppModule to provideSponsorProductList. That method calls
 * AppModule.provideSponsorProductListRepository and turns a null into NullPointerException.
 * LightProductListFactory binds the same type through PlpLightModule from three of these inputs.
 * Nothing is cached, so each get() reaches the module again.
 */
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
    /**
     * Supplies the FilterModelFactory, a type that FilterModelFactoryFactory produces through
     * SearchModule as a FilterMapper.
     */
    private final Provider<FilterModelFactory> filterModelFactoryProvider;
    /**
     * Supplies the PlpManager, a type that PlpManagerFactory builds from PlpModule.
     */
    private final Provider<PlpManager> plpManagerProvider;
    private final Provider<CategoriesApi> categoriesApiProvider;
    /**
     * Supplies the SponsorListingService, a type that SponsorListingServiceFactory creates from a
     * Retrofit through PlpModule.
     */
    private final Provider<SponsorListingService> sponsorListingServiceProvider;
    private final Provider<FlagshipDataMapper> dataMapperProvider;

    /**
     * Only stores the eight arguments; no provider is called until get().
     */
    public SponsorCartServiceFactory(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FilterModelFactory> filterModelFactoryProvider, Provider<PlpManager> plpManagerProvider, Provider<CategoriesApi> categoriesApiProvider, Provider<SponsorListingService> sponsorListingServiceProvider, Provider<FlagshipDataMapper> dataMapperProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.filterModelFactoryProvider = filterModelFactoryProvider;
        this.plpManagerProvider = plpManagerProvider;
        this.categoriesApiProvider = categoriesApiProvider;
        this.sponsorListingServiceProvider = sponsorListingServiceProvider;
        this.dataMapperProvider = dataMapperProvider;
    }

    @Override
    public CategoryProductListViewModel get() {
        // A failure in any provider aborts the call before the module runs, because all seven
        // values are resolved as arguments first.
        return provideSponsorProductList(instance, applicationProvider.get(), schedulerProviderProvider.get(), filterModelFactoryProvider.get(), plpManagerProvider.get(), categoriesApiProvider.get(), sponsorListingServiceProvider.get(), dataMapperProvider.get());
    }

    /**
     * Takes the same eight arguments as the constructor, in the same order.
     */
    public static SponsorCartServiceFactory create(AppModule instance, Provider<Application> applicationProvider, Provider<SchedulerProvider> schedulerProviderProvider, Provider<FilterModelFactory> filterModelFactoryProvider, Provider<PlpManager> plpManagerProvider, Provider<CategoriesApi> categoriesApiProvider, Provider<SponsorListingService> sponsorListingServiceProvider, Provider<FlagshipDataMapper> dataMapperProvider) {
        return new SponsorCartServiceFactory(instance, applicationProvider, schedulerProviderProvider, filterModelFactoryProvider, plpManagerProvider, categoriesApiProvider, sponsorListingServiceProvider, dataMapperProvider);
    }


    /**
     * The seven inputs go to AppModule.provideSponsorProductListRepository in this order.
     * All the types differ, so a swap fails to compile.
     */
    public static CategoryProductListViewModel provideSponsorProductList(AppModule instance,
            Application application, SchedulerProvider schedulerProvider, FilterModelFactory filterModelFactory,
            PlpManager plpManager, CategoriesApi categoriesApi,
            SponsorListingService sponsorListingService, FlagshipDataMapper dataMapper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSponsorProductListRepository(application, schedulerProvider,
                filterModelFactory, plpManager, categoriesApi, sponsorListingService, dataMapper));
    }
}

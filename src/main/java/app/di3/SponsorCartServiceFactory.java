package app.di3;

import android.app.Application;

import app.network.api.CategoriesApi;
import listing.CategoryProductListViewModel;
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService;
import com.cysanex.base.utils.SchedulerProvider;
import mapper.FlagshipDataMapper;
import product.filters.FilterModelFactory;
import plp.PlpManager;

public final class SponsorCartServiceFactory implements dagger.internal.Factory<CategoryProductListViewModel> {

    /**
     * The seven inputs go to ProductListModule.provideSponsorProductListRepository in this order.
     * All the types differ, so a swap fails to compile.
     */
    public static CategoryProductListViewModel provideSponsorProductList(ProductListModule instance,
            Application application, SchedulerProvider schedulerProvider, FilterModelFactory filterModelFactory3,
            PlpManager plpManager4, CategoriesApi categoriesApi,
            SponsorListingService sponsorListingService2, FlagshipDataMapper cartStore) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSponsorProductListRepository(application, schedulerProvider,
                filterModelFactory3, plpManager4, categoriesApi, sponsorListingService2, cartStore));
    }
}

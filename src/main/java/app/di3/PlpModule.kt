/*
 * Wires the listing view models together with the CategoriesApi, PlpManager and
 * SponsorListingService they consume. Fragment-scoped bindings get one instance per fragment
 * component, and activity-scoped ones get one per activity component. The single-listing view
 * model mixes these: it is built per fragment component but takes the activity-scoped APIs and
 * manager. MallShopsApi is not provided in this module and has to come from another binding.
 */
package app.di3

import android.app.Application
import app.network.api.CategoriesApi
import app.mall.shops.MallShopsApi
import listing.CategoriesMultiProductListingViewModel
import listing.CategoryProductListViewModel
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides
import mapper.FlagshipDataMapper
import product.filters.FilterModelFactory
import retrofit2.Retrofit
import plp.PlpManager
import plp.PlpManagerImpl

@Module
class PlpModule {

    @Provides
    @FragmentScope
    fun provideProductListRepository(
        application: Application,
        schedulerProvider: SchedulerProvider,
        categoryServiceV4Api: CategoriesApi,
        filterManager: FilterModelFactory,
        plpManager: PlpManager,
        mallTenantApi: MallShopsApi,
        sponsorListingService: SponsorListingService,
        dataMapper: FlagshipDataMapper
    ): CategoryProductListViewModel {
        // This call adds MallShopsApi and passes CategoriesApi before the filter factory, the
        // reverse of AppModule's order. The positional arguments must match this constructor's
        // parameter order.
        return CategoryProductListViewModel(
            application,
            schedulerProvider,
            categoryServiceV4Api,
            filterManager,
            plpManager,
            mallTenantApi,
            dataMapper,
            sponsorListingService
        )
    }

    @Provides
    @ActivityScope
    fun provideCategoryRepository(
        application: Application,
        schedulersProvider: SchedulerProvider,
        categoryServiceApi: CategoriesApi,
        filterManager: FilterModelFactory,
        baseSharedPreferences: BaseSharedPreferences
    ): CategoriesMultiProductListingViewModel {
        // The multi-listing view model receives the same CategoriesApi and filter factory types as
        // the single listing, plus shared preferences.
        return CategoriesMultiProductListingViewModel(
            application,
            schedulersProvider,
            categoryServiceApi,
            filterManager,
            baseSharedPreferences
        )
    }

    @Provides
    @ActivityScope
    fun provideCategoryServiceV4Api(retrofit: Retrofit): CategoriesApi {
        // Generates the CategoriesApi proxy from whichever Retrofit the component binds. Its base
        // URL decides which server these calls reach.
        return retrofit.create(CategoriesApi::class.java)
    }

    @Provides
    @ActivityScope
    fun providePlpManager(): PlpManager {
        // Takes no dependencies. Every PlpManager injected within one activity component is this
        // same instance.
        return PlpManagerImpl()
    }

    @Provides
    @ActivityScope
    fun provideSponsorListingService(retrofit: Retrofit): SponsorListingService {
        // Built like CategoriesApi above, so both interfaces share the same Retrofit
        // configuration.
        return retrofit.create(SponsorListingService::class.java)
    }

}

/*
 * Tells Dagger how to build the objects that an activity-scoped component hands out: several view
 * models and the collaborators they need. Retrofit interfaces are generated from the injected
 * Retrofit. The components repository wraps the DAO taken from AppDatabase. Plain implementations
 * back the PlpManager and FilterModelFactory interfaces. Dagger fills each provider's parameters
 * from other bindings, so the view model providers use the API, repository and manager providers
 * defined here. Under @ActivityScope, each binding is built once per component instance and then
 * shared.
 */
package app.di3

import android.app.Application
import app.cart3.ProductImpressionTracker
import app.network.api.CategoriesApi
import app.service.PageComponentService
import listing.CategoryProductListViewModel
import dorbetor.DorbeTorViewModel
import com.jalladex.carrefouruae.feature.sponsorListing.api.SponsorListingService
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides
import mapper.FlagshipDataMapper
import product.filters.FilterMapper
import product.filters.FilterModelFactory
import retrofit2.Retrofit
import plp.PlpManager
import plp.PlpManagerImpl
import address.AddressViewModel2
import api.AddressApi2
import app.cityarea.cache.DeliveryAreaViewModel
import app.deliveryslot.api.DeliverySlotApi
import com.cysanex.base.feature.address.remote.CheckPhoneNumberStatusAPI
import com.jalladex.persistence.data.address.useraddress.UserAddressRepository
import app.network.ConsentApi
import stockcheck.DeliverySlotViewModel

@Module
class AppModule {

    /**
     * Builds the full listing view model. Arguments are positional, and this call passes the
     * filter factory and PlpManager before CategoriesApi, which is a different order from
     * PlpModule's call.
     */
    @Provides
    @ActivityScope
    fun provideSponsorProductListRepository(application: Application,
                                            schedulerProvider: SchedulerProvider,
                                            filterManager: FilterModelFactory,
                                            plpManager: PlpManager,
                                            categoryServiceV4Api: CategoriesApi,
                                            sponsorListingService: SponsorListingService,
                                            dataMapper: FlagshipDataMapper
    ): CategoryProductListViewModel {
        return CategoryProductListViewModel(application,schedulerProvider,filterManager,plpManager,
            categoryServiceV4Api,dataMapper,sponsorListingService)
    }

    @Provides
    @ActivityScope
    fun provideComponentsLocalStore(application: Application, schedulerProvider: SchedulerProvider,
                                    baseSharedPreferences: BaseSharedPreferences)
            : ProductImpressionTracker {
        // Passes the application context rather than the Application itself, together with the
        // scheduler provider and shared preferences.
        return ProductImpressionTracker(schedulerProvider, application.applicationContext, baseSharedPreferences)
    }

    @Provides
    @ActivityScope
    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        // The DAO is read from the injected AppDatabase rather than constructed here, so it works
        // on whatever storage that database opens.
        return appDatabase.componentsDao
    }

    @Provides
    @ActivityScope
    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        // Consumers see only the ComponentsRepository interface. DorbeTorViewModel below receives
        // it, so its reads go through ComponentsImpl over this DAO.
        return ComponentsImpl(componentsDao)
    }

    @Provides
    @ActivityScope
    fun provideLegacyCategoryServiceV4Api(retrofit: Retrofit): CategoriesApi {
        // Retrofit generates the interface implementation at runtime. Requests use the base URL
        // and client of whichever Retrofit binding the component supplies.
        return retrofit.create(CategoriesApi::class.java)
    }

    @Provides
    @ActivityScope
    fun provideComponentsPageRepository(application: Application, schedulersProvider: SchedulerProvider,
                                        componentsRepository: ComponentsRepository,
                                        pageComponentService: PageComponentService,
                                        baseSharedPreferences: BaseSharedPreferences
    ): DorbeTorViewModel {
        // The repository argument comes from provideComponentsRepository above, so this view model
        // shares that activity-scoped instance.
        return DorbeTorViewModel(application, schedulersProvider, componentsRepository,
                pageComponentService, baseSharedPreferences)
    }

    @Provides
    @ActivityScope
    fun provideLegacyPlpManager(): PlpManager {
        // Has no dependencies. There is one PlpManagerImpl per component instance, shared by every
        // view model that injects PlpManager there.
        return PlpManagerImpl()
    }

    @Provides
    @ActivityScope
    fun provideFilterManager(baseSharedPreferences: BaseSharedPreferences) : FilterModelFactory{
        return FilterMapper(baseSharedPreferences)
    }

    @Provides
    @ActivityScope
    fun provideSponsorListingServiceApi(retrofit: Retrofit): SponsorListingService {
        return retrofit.create(SponsorListingService::class.java)
    }

    @Provides
    @ActivityScope
    fun provideAddressService(application: Application, schedulerProvider: SchedulerProvider,
                              addressApi: AddressApi2, deliverySlotApi: DeliverySlotApi,
                              baseSharedPreferences: BaseSharedPreferences,
                              userAddressRepository: UserAddressRepository,
                              phoneNumberApi: CheckPhoneNumberStatusAPI): AddressViewModel2 {
        return AddressViewModel2(application, schedulerProvider, addressApi, deliverySlotApi,
            baseSharedPreferences, userAddressRepository, phoneNumberApi)
    }

    @Provides
    @ActivityScope
    fun provideDeliveryAreaViewModel(application: Application): DeliveryAreaViewModel {
        return DeliveryAreaViewModel(application)
    }

    /**
     * Both DeliverySlotApi parameters are satisfied by the one DeliverySlotApi binding, because
     * Dagger cannot tell them apart without a qualifier.
     */
    @Provides
    @ActivityScope
    fun provideAppService(application: Application, schedulerProvider: SchedulerProvider,
                          deliverySlotApi: DeliverySlotApi, deliverySlotApi3: DeliverySlotApi,
                          consentApi: ConsentApi, baseSharedPreferences: BaseSharedPreferences): DeliverySlotViewModel {
        return DeliverySlotViewModel(application, schedulerProvider, deliverySlotApi, deliverySlotApi3,
            consentApi, baseSharedPreferences)
    }

}

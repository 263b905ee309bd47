/*
 * Builds the app's API services, repositories, data sources and view models by hand from the
 * arguments each provider takes. A shared Retrofit instance produces the API interfaces, which are
 * then combined with BaseSharedPreferences, the persistence layer or the Application to form
 * repositories and view models. So a caller must obtain the API services and the DAO first and
 * pass them to the providers that take them. The module keeps no state of its own. Every provider
 * except providePageStructureDao builds a new object on each call, so whether an instance is
 * shared depends on how the caller caches the results.
 */
package di2

import android.app.Application
import app.analytics3.AreaLocationProvider
import app.coachmark.CoachMarkApi
import app.coachmark.CoachMarkRepository
import app.coachmark.CoachMarkRepositoryImpl
import app.deliveryslot.data.DeliverySlotApi
import app.deliveryslot.data.DeliverySlotRepository
import app.deliveryslot.data.DeliverySlotSource
import app.pagestructure.PageComponentRepository
import app.pagestructure.PageComponentsDataSource
import app.pagestructure.PageStructureDataSource
import app.pagestructure.PageStructureRepository
import app.productlist.ProductListApi
import app.service.PageComponentService
import clp.pagecomponents.DorbeTorLoader
import clp.pagecomponents.PageStructureUseCase
import dorbetor.CoachMarkViewModel
import dorbetor.PageComponentsViewModel
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.dorbetor.PageComponentsRepository
import com.jalladex.persistence.data.cms.pagestructure.PageStructureDAO
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import coachmark.usecase.CoachMarkFetchUseCase
import pagestructure.PageStructureViewModel
import retrofit2.Retrofit

class ServicesModule {

    /**
     * The ProductListApi built here is the type that providePageComponentsRepository takes as
     * automaticCategoriesApiService.
     */
    fun provideAutomaticCategoriesApiService(retrofit: Retrofit): ProductListApi {
        return retrofit.create(ProductListApi::class.java)
    }

    /**
     * The repository wraps whatever CoachMarkApi it is given, normally the one from
     * provideCoachMarkApiService below.
     */
    fun provideCoachMarkRepository(apiService: CoachMarkApi): CoachMarkRepository = CoachMarkRepositoryImpl(apiService)

    fun provideCoachMarkApiService(retrofit: Retrofit): CoachMarkApi = retrofit.create(CoachMarkApi::class.java)


    /**
     * Each call constructs a fresh CoachMarkViewModel, so state held by an earlier instance is not
     * carried over.
     */
    fun provideCoachMarkManager(
        application: Application,
        coachMarkUseCase: CoachMarkFetchUseCase,
        baseSharedPreferences: BaseSharedPreferences,
    ): CoachMarkViewModel {
        return CoachMarkViewModel(
            application,
            coachMarkUseCase,
            baseSharedPreferences
        )
    }

    fun provideDeliverySlotApiService(retrofit: Retrofit): DeliverySlotApi {
        return retrofit.create(DeliverySlotApi::class.java)
    }

    /**
     * The return type is the DeliverySlotSource interface, so callers see only that contract and
     * not the concrete DeliverySlotRepository.
     */
    fun provideDeliverySlotRepository(apiService: DeliverySlotApi, baseSharedPreferences: BaseSharedPreferences): DeliverySlotSource {
        return DeliverySlotRepository(apiService, baseSharedPreferences)
    }


    /**
     * The pageComponentsRepository parameter is the persistence-layer type, while the object
     * returned is the app.pagestructure PageComponentRepository that wraps it together with the
     * API service.
     */
    fun providePageComponentsDataSource(
        apiService: PageComponentService,
        pageComponentsRepository: PageComponentsRepository,
        baseSharedPreferences: BaseSharedPreferences,
    ): PageComponentsDataSource {
        return PageComponentRepository(
            apiService,
            pageComponentsRepository,
            baseSharedPreferences
        )
    }

    fun providePageComponentService(retrofit: Retrofit): PageComponentService {
        return retrofit.create(PageComponentService::class.java)
    }

    /**
     * Despite the name, this returns a PageComponentsViewModel, and it takes both ProductListApi
     * and PageComponentService as separate dependencies.
     */
    fun providePageComponentsRepository(
        application: Application,
        schedulersProvider: SchedulerProvider,
        automaticCategoriesApiService: ProductListApi,
        pageComponentService: PageComponentService,
        pageComponentsRepository: PageComponentsRepository,
        baseSharedPreferences: BaseSharedPreferences,
        areaLocationRepositoryCallback: AreaLocationProvider,
    ): PageComponentsViewModel {
        return PageComponentsViewModel(
            application,
            schedulersProvider,
            automaticCategoriesApiService,
            pageComponentService,
            pageComponentsRepository,
            baseSharedPreferences,
            areaLocationRepositoryCallback
        )
    }

    /**
     * This follows the same pattern as providePageComponentsDataSource, but its local store is the
     * DAO from providePageStructureDao rather than a repository.
     */
    fun providePageStructureDataSource(
        apiService: PageComponentService,
        dbDao: PageStructureDAO,
        baseSharedPreferences: BaseSharedPreferences,
    ): PageStructureDataSource {
        return PageStructureRepository(
            apiService,
            dbDao,
            baseSharedPreferences
        )
    }

    /**
     * This reads the DAO property from the given AppDatabase instead of constructing one.
     */
    fun providePageStructureDao(
        appDatabase: AppDatabase,
    ): PageStructureDAO {
        return appDatabase.pageStructureDao
    }

    /**
     * pageComponentUseCase is typed as DorbeTorLoader, not as a use case class.
     */
    fun providePageStructureViewModel(
        application: Application,
        schedulersProvider: SchedulerProvider,
        pageStructureUseCase: PageStructureUseCase,
        pageComponentUseCase: DorbeTorLoader,
        baseSharedPreferences: BaseSharedPreferences,
        areaLocationRepositoryCallback: AreaLocationProvider,
    ): PageStructureViewModel {
        return PageStructureViewModel(
            application,
            schedulersProvider,
            pageStructureUseCase,
            pageComponentUseCase,
            baseSharedPreferences,
            areaLocationRepositoryCallback
        )
    }
}

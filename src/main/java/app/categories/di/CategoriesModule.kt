/*
 * Wires the category data layer by hand: provideAggregatorDao takes the DAO from the database,
 * provideAggregatorRepository combines it with the CMS service and shared preferences into a
 * CategoryV2Repository typed as CategoryRepository, and provideAreaCategoriesRepository builds a
 * CategoryV2ViewModel. The class keeps no state, so each repository or view model call creates a
 * new instance.
 */
package app.categories.di

import android.app.Application
import aggregator.AggregatorManager
import app.analytics3.AreaLocationProvider
import app.categoryv2.CategoryV2ViewModel
import app.service.CmsCategoryService
import category.CategoryRepository
import category.CategoryV2Repository
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.categories.AggregatorDao
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

class CategoriesModule {

    fun provideAggregatorDao(appDatabase: AppDatabase): AggregatorDao {
        return appDatabase.aggregatorDao
    }
    fun provideAggregatorRepository(apiService: CmsCategoryService, dbDao: AggregatorDao, baseSharedPreferences: BaseSharedPreferences): CategoryRepository {
        return CategoryV2Repository(apiService, dbDao,baseSharedPreferences)
    }

    /**
     * Returns a new CategoryV2ViewModel, passing the AggregatorManager in the use-case slot;
     * arguments keep the constructor's order.
     */
    fun provideAreaCategoriesRepository(
        application: Application,
        schedulersProvider: SchedulerProvider,
        categoriesUseCase: AggregatorManager,
        baseSharedPreferences: BaseSharedPreferences,
        areaLocationRepositoryCallback: AreaLocationProvider
    ): CategoryV2ViewModel {
        return CategoryV2ViewModel(
            application,
            schedulersProvider,
            categoriesUseCase,
            baseSharedPreferences,
            areaLocationRepositoryCallback
        )
    }
}

/*
 * Supplies the aggregator chain by hand. The DAO is read from AppDatabase, the repository wraps
 * that DAO in AggregatorImp, and the view model is built from the repository plus the CMS service
 * and shared preferences. Callers wire the output of each step into the next.
 */
package app.aggregator

import android.app.Application
import app.service.CmsCategoryService
import cms.viewmodel.AggregatorViewModel
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.categories.AggregatorDao
import com.jalladex.persistence.data.cms.categories.AggregatorImp
import com.jalladex.persistence.data.cms.categories.AggregatorRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

class AggregatorModule {

    fun provideAggregatorDao(appDatabase: AppDatabase): AggregatorDao {
        return appDatabase.aggregatorDao
    }

    /**
     * Builds a new AggregatorImp on every call, so callers sharing one repository must keep the
     * instance themselves.
     */
    fun provideAggregatorRepository(aggregatorDao: AggregatorDao): AggregatorRepository {
        return AggregatorImp(aggregatorDao)
    }

    /**
     * Builds a new AggregatorViewModel on every call. Nothing is cached here.
     */
    fun provideAggregatorManager(
        application: Application,
        schedulersProvider: SchedulerProvider,
        cmsComponentService: CmsCategoryService,
        aggregatorRepository: AggregatorRepository,
        baseSharedPreferences: BaseSharedPreferences
    ): AggregatorViewModel {
        return AggregatorViewModel(application, schedulersProvider, cmsComponentService, aggregatorRepository, baseSharedPreferences)
    }
}

/*
 * Builds the components data and view-model chain by hand. The DAO comes from the app database,
 * the repository wraps that DAO, and the view model takes that repository along with the
 * application, schedulers, page component service and shared preferences. The calls must run in
 * that order, since each result is the input of the next.
 */
package app.components

import android.app.Application
import app.pagecomponents.ComponentsViewModel
import app.service.PageComponentService
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

class ComponentsModule {

    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        // Callers get a ComponentsImpl backed by the given DAO, typed as the repository interface.
        return ComponentsImpl(componentsDao)
    }

    fun provideComponentsController(
        application: Application,
        schedulersProvider: SchedulerProvider,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences
        ): ComponentsViewModel {
        return ComponentsViewModel(application, schedulersProvider, componentsRepository, pageComponentService, baseSharedPreferences)
    }
}

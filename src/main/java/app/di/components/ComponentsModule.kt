/*
 * Factory methods that build the components data layer and the page view models. The DAO comes
 * from AppDatabase and is wrapped in ComponentsImpl to make the repository. DorbeTorViewModel
 * takes that repository, while PageViewModel needs only the page component service. The methods
 * hold no state, so callers must pass in each dependency.
 */
package app.di.components

import android.app.Application
import dorbetor.DorbeTorViewModel
import app.service.PageComponentService
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import pageviewmodel.PageViewModel

class ComponentsModule {
    /**
     * Returns the database's own componentsDao property rather than building a new DAO.
     */
    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    /**
     * Each call wraps the given DAO in a new ComponentsImpl.
     */
    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }

    /**
     * Each call builds a new page components view model (DorbeTorViewModel) from the supplied dependencies.
     */
    fun provideComponentsController(application: Application, schedulersProvider: SchedulerProvider,
                                    componentsRepository: ComponentsRepository, pageComponentService: PageComponentService, baseSharedPreferences: BaseSharedPreferences): DorbeTorViewModel {
        return DorbeTorViewModel(application, schedulersProvider, componentsRepository, pageComponentService, baseSharedPreferences)
    }

    /**
     * Despite the name, this returns a new PageViewModel built from the application, schedulers
     * and page component service.
     */
    fun provideCategoriesController(application: Application, schedulersProvider: SchedulerProvider,
                                    pageComponentService: PageComponentService): PageViewModel {
        return PageViewModel(application, schedulersProvider, pageComponentService)
    }
}

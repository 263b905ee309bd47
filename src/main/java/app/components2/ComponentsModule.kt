/*
 * Builds the same DAO, repository and ComponentsViewModel chain as ComponentsScreenModule:
 * AppDatabase's componentsDao is wrapped in ComponentsImpl, and that repository goes to
 * ComponentsViewModel together with scheduler, page component service and shared preference
 * helpers.
 */
package app.components2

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
        return ComponentsImpl(componentsDao)
    }

    /**
     * Returns a ComponentsViewModel; a new instance is created on each call, and the arguments
     * must stay in the constructor's positional order.
     */
    fun provideComponentsPresenter(application: Application, schedulersProvider: SchedulerProvider,
                                   componentsRepository: ComponentsRepository,
                                   pageComponentService: PageComponentService,
                                   baseSharedPreferences: BaseSharedPreferences): ComponentsViewModel {
        return ComponentsViewModel(application, schedulersProvider, componentsRepository,
                pageComponentService, baseSharedPreferences)
    }
}

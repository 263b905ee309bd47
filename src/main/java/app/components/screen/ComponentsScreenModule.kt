/*
 * Builds the components data chain in order: the DAO comes from AppDatabase, ComponentsImpl wraps
 * it as the ComponentsRepository, and that repository feeds a ComponentsViewModel along with
 * scheduler, service and shared preference helpers.
 */
package app.components.screen

import android.app.Application
import app.pagecomponents.ComponentsViewModel
import app.service.PageComponentService
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

class ComponentsScreenModule {



    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }


    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }

    /**
     * Each call returns a new ComponentsViewModel; arguments pass positionally, so their order
     * must match its constructor.
     */
    fun provideComponentsInteractor(application: Application, schedulersProvider: SchedulerProvider, componentsRepository: ComponentsRepository, pageComponentService: PageComponentService, baseSharedPreferences: BaseSharedPreferences): ComponentsViewModel {
        return ComponentsViewModel(application, schedulersProvider, componentsRepository, pageComponentService, baseSharedPreferences)
    }
}

/*
 * Wires the page components stack by hand: the database's components DAO feeds a ComponentsImpl
 * repository, and that repository, with the application, schedulers, page component service and
 * preferences, builds a ComponentsViewModel. The class keeps no state, so the caller must call the
 * providers in that order and pass each result to the next.
 */
package components

import android.app.Application

import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider

import app.service.PageComponentService

import app.pagecomponents.ComponentsViewModel

class ComponentsModule {
    /**
     * Passes the database's componentsDao through unchanged.
     */
    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    /**
     * Callers get the ComponentsRepository type, not ComponentsImpl.
     */
    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }

    fun provideComponentsService(
        application: Application,
        schedulersProvider: SchedulerProvider,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences
    ): ComponentsViewModel {
        // Each call builds a new view model; nothing here caches instances, so the caller decides
        // their lifetime.
        return ComponentsViewModel(
            application, schedulersProvider, componentsRepository, pageComponentService,
            baseSharedPreferences
        )
    }
}

/*
 * Builds the components dependency chain by hand: the database yields a ComponentsDao, the dao is
 * wrapped in a ComponentsImpl repository, and that repository goes with the other services into a
 * DorbeTorViewModel. Nothing is cached here, so the repository and view model providers create a
 * new instance on every call.
 */
package componentsmodule

import android.app.Application
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dorbetor.DorbeTorViewModel
import app.service.PageComponentService

class ComponentsModule {

    /**
     * Arguments are forwarded unchanged in the view model's constructor order.
     */
    fun provideComponentsManager(
        app: Application,
        scheduler: SchedulerProvider,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences
    ): DorbeTorViewModel {
        return DorbeTorViewModel(
            app,
            scheduler,
            componentsRepository,
            pageComponentService,
            baseSharedPreferences
        )
    }

    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }

}

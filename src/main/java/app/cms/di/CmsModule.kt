/*
 * Builds the CMS components chain by hand: provideComponentsDao reads the DAO from the
 * AppDatabase, provideComponentsRepository wraps that DAO in a ComponentsImpl, and
 * provideComponentsInteractor passes the repository and six other dependencies into a new
 * MyClubViewModel. The methods hold no state, so the caller must feed each result into the next
 * call in that order.
 */
package app.cms.di

import android.app.Application
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import app.service.CmsCategoryService
import app.service.PageComponentService
import app.service.WalletService
import app.myclub.MyClubViewModel

class CmsModule() {

    /**
     * Despite its name this returns a MyClubViewModel, passing the arguments to its constructor in
     * the same order they are declared here.
     */
    fun provideComponentsInteractor(
        app: Application,
        scheduler: SchedulerProvider,
        myClubService: WalletService,
        baseCmsService: CmsCategoryService,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences,
    ): MyClubViewModel =
        MyClubViewModel(app, scheduler, myClubService, baseCmsService, componentsRepository, pageComponentService, baseSharedPreferences)

    fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    fun provideComponentsRepository(
        componentsDao: ComponentsDao,
    ): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }
}

/*
 * Dagger module that builds the two screen view models and the components persistence chain they
 * share. The components DAO is taken from the app database, wrapped in ComponentsImpl and exposed
 * as ComponentsRepository, which both view models then receive along with the scheduler, shared
 * preferences and page component service. The mappers are standalone objects with no dependencies.
 * No provider carries a scope annotation here, so each injection asks the provider again.
 */
package app.di2

import android.app.Application
import app.mapper.ComponentsMapper
import app.mapper.DefaultMapper
import app.myclub.MyClubViewModel
import app.service.CmsCategoryService
import app.service.PageComponentService
import app.service.WalletService
import wishlist.WishListViewModel
import com.jalladex.persistence.AppDatabase
import com.jalladex.persistence.data.cms.components.ComponentsDao
import com.jalladex.persistence.data.cms.components.ComponentsImpl
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class ServiceProvidersModule {

    /**
     * MyClubViewModel is the only one of the two view models that also gets the wallet and CMS
     * category services.
     */
    @Provides
    internal fun provideCmsViewModel(
        app: Application,
        scheduler: SchedulerProvider,
        myClubService: WalletService,
        baseCmsService: CmsCategoryService,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences
    ): MyClubViewModel {
        // The arguments are passed positionally, so their order must match the MyClubViewModel
        // constructor.
        return MyClubViewModel(
            app,
            scheduler,
            myClubService,
            baseCmsService,
            componentsRepository,
            pageComponentService,
            baseSharedPreferences
        )
    }

    @Provides
    internal fun provideComponentsViewModel(
        application: Application,
        schedulersProvider: SchedulerProvider,
        componentsRepository: ComponentsRepository,
        pageComponentService: PageComponentService,
        baseSharedPreferences: BaseSharedPreferences
    ): WishListViewModel {
        return WishListViewModel(
            application,
            schedulersProvider,
            componentsRepository,
            pageComponentService,
            baseSharedPreferences
        )
    }

    @Provides
    internal fun provideComponentsMapper(): ComponentsMapper {
        return ComponentsMapper()
    }

    /**
     * The DAO comes from AppDatabase, so the database must be providable elsewhere in the graph.
     */
    @Provides
    internal fun provideComponentsDao(appDatabase: AppDatabase): ComponentsDao {
        return appDatabase.componentsDao
    }

    /**
     * Callers depend only on the ComponentsRepository interface, and ComponentsImpl is the
     * implementation chosen here.
     */
    @Provides
    internal fun provideComponentsRepository(componentsDao: ComponentsDao): ComponentsRepository {
        return ComponentsImpl(componentsDao)
    }

    @Provides
    internal fun provideDefaultMapper(): DefaultMapper {
        return DefaultMapper()
    }
}

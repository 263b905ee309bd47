/*
 * Supplies a fragment-scoped CategoryProductListViewModel built from only the application,
 * scheduler provider and data mapper. It uses the short constructor, with no APIs, filter factory
 * or PlpManager.
 */
package app.di3

import android.app.Application
import listing.CategoryProductListViewModel
import com.cysanex.base.utils.SchedulerProvider
import dagger.Module
import dagger.Provides
import mapper.FlagshipDataMapper

@Module
class PlpLightModule {
    @Provides
    @FragmentScope
    fun provideLightProductListRepository(application: Application,
                                          schedulerProvider: SchedulerProvider,
                                          dataMapper: FlagshipDataMapper
    ): CategoryProductListViewModel {
        return CategoryProductListViewModel(application,schedulerProvider,dataMapper)
    }
}

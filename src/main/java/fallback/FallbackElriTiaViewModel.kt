/*
 * Provides a page-child view model with the same base dependencies as ElriTiaViewModel. It has no
 * @Inject constructor, so it has to be built by hand.
 */
package fallback

import android.app.Application
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel

class FallbackElriTiaViewModel(
    application: Application,
    schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(
    application,
    schedulerProvider,
    componentsRepository,
    pageComponentService,
    baseSharedPreferences
) {

    /**
     * Ignores viewType and returns 0 for every input.
     */
    override fun resolveViewHolderType(viewType: Int): Int {
        return 0
    }

    /**
     * Passes the component list through as the same instance, unchanged.
     */
    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        return data
    }
}

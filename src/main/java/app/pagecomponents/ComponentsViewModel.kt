/*
 * Supplies a component-page view model that keeps all of the base class's loading flow and changes
 * only two hooks: view type 0 maps to holder type 3, any other value maps to 4, and components
 * pass through undecorated.
 */
package app.pagecomponents

import android.app.Application
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import javax.inject.Inject

class ComponentsViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    override fun resolveViewHolderType(viewType: Int): Int {
        // For example, viewType 0 returns 3, while 1, 7 or -1 all return 4.
        return if (viewType == 0) {
            3
        } else {
            4
        }
    }

    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        return data
    }
}

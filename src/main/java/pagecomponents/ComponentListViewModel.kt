/*
 * Supplies the base component view model with its injected dependencies and fills its two hooks
 * minimally. Every view type resolves to holder type 0, and components pass through undecorated.
 */
package pagecomponents

import android.app.Application
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import javax.inject.Inject
import app.service.PageComponentService

class ComponentListViewModel @Inject constructor(
    application: Application, schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(
    application, schedulerProvider, componentsRepository, pageComponentService,
    baseSharedPreferences
) {

    override fun resolveViewHolderType(viewType: Int): Int {
        // Ignores viewType, so all items share one holder type.
        return 0
    }

    /**
     * Returns the given list itself, unchanged.
     */
    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> = data
}

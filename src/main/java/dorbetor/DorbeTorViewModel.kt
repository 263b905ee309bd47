/*
 * Configures the base component view model for this page with two overrides and no state of its
 * own.
 */
package dorbetor

import android.app.Application
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel

class DorbeTorViewModel(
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
     * Every viewType resolves to 0, so all components share one holder type.
     */
    override fun resolveViewHolderType(viewType: Int) =0

    /**
     * Returns the list unchanged: no components are added, dropped or reordered.
     */
    override fun decorateComponents(data: List<PageChildComponent>) = data
}

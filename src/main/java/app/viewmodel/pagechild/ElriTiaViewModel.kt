/*
 * Supplies a page-child view model that builds a BaseComponentViewModel from its five injected
 * dependencies. It fixes the holder type and leaves the component list untouched.
 */
package app.viewmodel.pagechild

import android.app.Application
import app.service.PageComponentService
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import javax.inject.Inject

class ElriTiaViewModel @Inject constructor(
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
     * Ignores viewType and returns 219 for every input.
     */
    override fun resolveViewHolderType(viewType: Int): Int = 219

    /**
     * Returns the same list instance with no filtering, reordering or added items.
     */
    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        return data
    }

}

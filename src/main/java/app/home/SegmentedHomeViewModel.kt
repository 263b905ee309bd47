/*
 * Home view model that picks a holder type from the selected component and an experiment flag, and
 * reorders component lists of exactly ten items.
 */
package app.home

import android.app.Application
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import app.service.PageComponentService

class SegmentedHomeViewModel(application: Application, schedulerProvider: SchedulerProvider, componentsRepository: ComponentsRepository, pageComponentService: PageComponentService, baseSharedPreferences: BaseSharedPreferences)
    : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    override fun resolveViewHolderType(viewType: Int): Int {
        // Gives 29 only for a "SQUARE" component with the experiment on. A null selectedComponent
        // gives a null type, whose equals check is false, so it falls back to 28.
        return if (selectedComponent?.getComponentType().equals("SQUARE") && FeatureToggleHelperImp.getExperimentValue("home.segmentation.experiment")) 29 else 28

    }

    override fun decorateComponents(data: List<PageChildComponent>): List<PageChildComponent> {
        // Interleave the first five items with the last five
        if (data.size == 10) {
            val newListItems = ArrayList(data)
            newListItems[1] = data[5]
            newListItems[2] = data[1]
            newListItems[3] = data[6]
            newListItems[4] = data[2]
            newListItems[5] = data[7]
            newListItems[6] = data[3]
            newListItems[7] = data[8]
            newListItems[8] = data[4]
            return newListItems
        }
        return data
    }
}

package app.cms.specialcategories.viewmodel

import android.app.Application
import app.service.PageComponentService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import javax.inject.Inject

/**
 * The categories of a special-categories row, as the component's children.
 */
class SpecialCategoriesViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    /** The list type the row's category taps are reported under. */
    val listType: String = "special_categories"

    /** Every category is drawn with the same card. */
    override fun resolveViewHolderType(position: Int): Int = 0

    override fun decorateComponents(components: List<PageChildComponent>): List<PageChildComponent> = components
}

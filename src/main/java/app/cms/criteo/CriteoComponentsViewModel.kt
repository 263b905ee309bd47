package app.cms.criteo

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.analytics2.AdTrackingConfig
import app.service.PageComponentService
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.SchedulerProvider
import com.cysanex.base.viewmodel.BaseComponentViewModel
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.jalladex.persistence.data.cms.components.ComponentsRepository
import com.jalladex.persistence.data.criteo.CriteoData
import javax.inject.Inject

/**
 * The children of a banner component, with the sponsored (Criteo) banners of the page merged into
 * the placements they are configured for.
 */
class CriteoComponentsViewModel @Inject constructor(
    application: Application,
    schedulerProvider: SchedulerProvider,
    componentsRepository: ComponentsRepository,
    pageComponentService: PageComponentService,
    baseSharedPreferences: BaseSharedPreferences
) : BaseComponentViewModel(application, schedulerProvider, componentsRepository, pageComponentService, baseSharedPreferences) {

    /**
     * Whether the page's Criteo request succeeded; unset until the adapter hands its result over.
     */
    val criteoResult = MutableLiveData<Boolean>()

    private var criteo: Pair<Boolean, List<CriteoData>?> = Pair(false, null)

    /**
     * The view-holder type every child of this component is shown with (215: banner, 307: slim
     * banner with a page indicator).
     */
    var placementId: Int = 0

    fun setCriteoResult(criteo: Pair<Boolean?, List<CriteoData>?>) {
        this.criteo = Pair(criteo.first == true, criteo.second)
        criteoResult.value = criteo.first == true
    }

    /**
     * Whether the component's banners are shown; the holder sets it again each time it binds.
     */
    val visibilityState = MutableLiveData<Boolean>()

    fun setBannerVisible(visible: Boolean) {
        visibilityState.value = visible
    }

    fun loadData() {
        loadComponents()
    }

    fun reload() {
        fetchFromDb(criteoResult.value == true)
    }

    override fun resolveViewHolderType(position: Int): Int = placementId

    override fun decorateComponents(components: List<PageChildComponent>): List<PageChildComponent> {
        components.forEach { AdTrackingConfig.processComponent(it, criteo) }
        return components
    }
}

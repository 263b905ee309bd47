/*
 * Single entry point that passes tracking events to ICriteoRepository only while the
 * criteo_ad_enabled feature toggle is on.
 */
package analytics5

import com.cysanex.base.feature.criteo.data.ICriteoRepository
import com.cysanex.base.feature.criteo.domain.CriteoTrackingEvent
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

object CriteoTracker {

    /**
     * The repository is created on first use, so while the toggle stays off it is never loaded.
     */
    private val repositoryLazy = lazy(CriteoRepositoryLoader)

    private val repository: ICriteoRepository
        get() = repositoryLazy.value

    private val isCriteoEnabled: Boolean
        get() = FeatureToggleHelperImp.isFeatureSupported("criteo_ad_enabled")

    fun trackEvent(event: CriteoTrackingEvent) {
        if (!isCriteoEnabled) return
        repository.trackEvent(event)
    }

}

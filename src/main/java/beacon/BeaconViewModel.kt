/*
 * View model wrapping a beacon API, with its beacon config read lazily from feature toggles.
 */
package beacon

import android.app.Application
import com.jalladex.persistence.data.switchcountry.BeaconConfig
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.viewmodel.BaseViewModel

class BeaconViewModel(
    application: Application,
    private val api: BeaconApi
) : BaseViewModel(application) {

    /**
     * Loaded once, on first access, under the instore.beacon.config key; may be null.
     */
    private val beaconConfig: BeaconConfig? by lazy {
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            BeaconConfig::class.java, "instore.beacon.config"
        )

    }

}

package helper

import android.content.Context
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

object AddressHelper {

    /** The new add-address flow (save from the map, then the details sheet) is a remote feature flag. */
    fun isNewAddressFlowEnabled(context: Context): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("new_address_flow")
}

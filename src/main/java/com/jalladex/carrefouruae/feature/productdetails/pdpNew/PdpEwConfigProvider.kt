/*
 * Fetches the product page's extended warranty settings as a PdpEWConfig from the feature toggle
 * helper by its config key. The result is nullable.
 */
package com.jalladex.carrefouruae.feature.productdetails.pdpNew

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.PdpEWConfig

internal object PdpEwConfigProvider : () -> PdpEWConfig? {
    override fun invoke(): PdpEWConfig? =
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            PdpEWConfig::class.java,
            "pdp.extended_warranty.config",
        )
}

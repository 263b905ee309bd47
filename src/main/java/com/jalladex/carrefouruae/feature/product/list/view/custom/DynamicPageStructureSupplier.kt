/*
 * Reports whether the dynamicPageStructure feature toggle is supported, reading the toggle anew on
 * every call rather than caching it.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.isSupported

object DynamicPageStructureSupplier : () -> Boolean {
    override fun invoke() = FeatureToggleHelperImp.dynamicPageStructure.isSupported()
}

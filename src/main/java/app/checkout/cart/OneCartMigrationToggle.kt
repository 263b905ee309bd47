package app.checkout.cart

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * The flag that moves carts to the one-cart flow; click-and-collect carts move under their own
 * flag ("<key>.cnc.enabled"), all other carts under "<key>.enabled". Values are "true"/"false".
 */
class OneCartMigrationToggle(private val featureKey: String) {
    fun cncValue(): String = FeatureToggleHelperImp.isFeatureSupported("$featureKey.cnc.enabled").toString()

    fun nonCncValue(): String = FeatureToggleHelperImp.isFeatureSupported("$featureKey.enabled").toString()
}

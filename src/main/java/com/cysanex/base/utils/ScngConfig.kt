/*
 * Reads two remote config values through FeatureToggleHelperImp.
 */
package com.cysanex.base.utils

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

class ScngConfig {
    companion object {
        fun currencyAfterDecimal(): Int {
            val currencyAfterDecimalVal = FeatureToggleHelperImp.getIntValueFromConfig(
                "scng.currency_after_decimal.config"
            )

            // A non-positive value falls back to 2 decimal places: 0 or -1 gives 2, and 3 stays 3.
            return if (currencyAfterDecimalVal <= 0) 2 else currencyAfterDecimalVal
        }

        @JvmStatic
        fun supportEmail(): String {
            return FeatureToggleHelperImp.getStringValueFromConfig(
                "scng.support_email.config"
            )
        }
    }
}

/*
 * Reports, on each call, whether the feature toggle helper supports the "mshare" feature.
 */
package com.teldatec.identity.ui.registration

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

private object RegistrationIsShareSupported : () -> Boolean {
    override fun invoke(): Boolean =
        FeatureToggleHelperImp.isFeatureSupported("mshare")
}

/*
 * Returns whether the "identity.registration_revamp.enable" feature is supported, checking anew on
 * each call.
 */
package com.teldatec.identity.ui.login.username

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

internal val RegistrationRevampSupportedToggle: () -> Boolean = {
    FeatureToggleHelperImp.isFeatureSupported("identity.registration_revamp.enable")
}

package com.cysanex.base.feature.loginV2

import com.cysanex.base.feature.featuretoggle.FeatureToggleConstant
import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp

/**
 * True when the remote configuration turns the new (revamped) login screens on.
 */
fun isLoginRevampSupported(): Boolean =
    FeatureToggleHelperImp.isFeatureSupported(FeatureToggleConstant.IDENTITY_LOGIN_REVAMP_ENABLED)

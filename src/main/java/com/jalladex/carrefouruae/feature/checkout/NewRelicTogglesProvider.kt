package com.jalladex.carrefouruae.feature.checkout

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.cysanex.base.feature.featuretoggle.model.NewRelicCustomEventToggles

/**
 * Reads the New Relic custom tracker toggles from the feature config.
 */
object NewRelicTogglesProvider : Function0<NewRelicCustomEventToggles?> {
    /**
     * May return null, so callers must handle a missing toggle model.
     */
    override fun invoke(): NewRelicCustomEventToggles? =
        FeatureToggleHelperImp.getFeatureConfigDataModel(
            NewRelicCustomEventToggles::class.java,
            "common.new_relic_custom_tracker.enabled",
        )
}

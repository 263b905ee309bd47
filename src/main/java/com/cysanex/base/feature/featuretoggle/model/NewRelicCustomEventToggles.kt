package com.cysanex.base.feature.featuretoggle.model

/**
 * Which custom New Relic events are sent, as the remote configuration sets them; an absent
 * switch is off.
 */
data class NewRelicCustomEventToggles(
    val isNetworkFailureTrackerEnabled: Boolean = false,
    val isPurchaseAnalyticsTrackerEnabled: Boolean = false
)

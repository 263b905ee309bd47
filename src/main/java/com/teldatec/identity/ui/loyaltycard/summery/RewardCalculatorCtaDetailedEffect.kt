/*
 * Sends the detailed-view call-to-action event through the loyalty analytics handler and does
 * nothing else.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

suspend fun rewardCalculatorCtaDetailedEffect(
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    analyticsHandler.ctaDetailedView()
}

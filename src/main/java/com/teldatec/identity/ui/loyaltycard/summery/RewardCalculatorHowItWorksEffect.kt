/*
 * Sends the how-it-works event through the loyalty analytics handler, with no other work.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

suspend fun rewardCalculatorHowItWorksEffect(
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    analyticsHandler.howItWorks()
}

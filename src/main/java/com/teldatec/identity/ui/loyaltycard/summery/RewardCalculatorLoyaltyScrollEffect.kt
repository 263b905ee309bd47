/*
 * Reports the loyalty scroll bar event through the analytics handler and does nothing else.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

suspend fun rewardCalculatorLoyaltyScrollEffect(
    analyticsHandler: LoyaltyAnalyticsEventsImpl
) {
    analyticsHandler.loyaltyScrollBar()
}

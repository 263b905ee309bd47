package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

/**
 * Records the "continue shopping" analytics event by delegating to
 * [LoyaltyAnalyticsEventsImpl.continueShopping].
 *
 * @param analyticsHandler The analytics event implementation used to fire the event.
 */
suspend fun continueShoppingShareCardReward(
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
) {
    // Fires the same event as continueShoppingMyClubCardReward; any exception propagates to the
    // caller uncaught.
    analyticsHandler.continueShopping()
}

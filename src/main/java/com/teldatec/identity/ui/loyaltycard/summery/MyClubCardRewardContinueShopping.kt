package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

/**
 * Records the "continue shopping" analytics event by delegating to
 * [LoyaltyAnalyticsEventsImpl.continueShopping].
 *
 * @param analyticsHandler The analytics event implementation used to fire the event.
 */
suspend fun continueShoppingMyClubCardReward(
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
) {
    // Any exception from continueShopping propagates to the caller; nothing here catches or
    // retries it.
    analyticsHandler.continueShopping()
}

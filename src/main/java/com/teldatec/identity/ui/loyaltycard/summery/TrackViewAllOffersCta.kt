/*
 * Passes the call to the analytics handler's ctaViewAllOffers, so it can only be called from a
 * coroutine.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun trackViewAllOffersCta(analyticsHandler: LoyaltyAnalyticsEventsImpl) {
    analyticsHandler.ctaViewAllOffers()
}

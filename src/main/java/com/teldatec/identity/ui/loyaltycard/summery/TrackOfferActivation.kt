package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun trackOfferActivation(
    offer: LoyaltyOfferData,
    analyticsHandler: LoyaltyAnalyticsEventsImpl,
) {
    // isActivated.value must hold a non-null Boolean here; a null makes this throw.
    val action = if (offer.isActivated.value) {
        "cta_offer_activated"
    } else {
        "cta_offer_deactivated"
    }
    analyticsHandler.offerActivationAndSelection(
        "loyalty_home_page",
        action,
        offer
    )
}

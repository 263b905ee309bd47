/*
 * Logs an activation or deactivation event for an offer, tagged with the loyalty home page as its
 * source.
 */
package com.teldatec.identity.ui.loyaltycard.summery

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

suspend fun offersListActivationEffect(offer: LoyaltyOfferData, analyticsHandler: LoyaltyAnalyticsEventsImpl) {
    // The label reflects the offer's isActivated value at call time: true gives the activated
    // label and false the deactivated one.
    val activationState = if (offer.isActivated.value) {
        "cta_offer_activated"
    } else {
        "cta_offer_deactivated"
    }
    analyticsHandler.offerActivationAndSelection(
        "loyalty_home_page",
        activationState,
        offer
    )

}

/*
 * Sends one analytics event for an offer selected in the grid listing, labelled by its activation
 * state.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun ShareOfferListingGridAction(
	offerData: LoyaltyOfferData,
    analyticsHandlerParm: LoyaltyAnalyticsEventsImpl
){

	// The label follows isActivated as read when this runs.
	val label = if (offerData.isActivated.value) "cta_offer_activated" else "cta_offer_deactivated"
	analyticsHandlerParm.offerActivationAndSelection("loyalty_offer_listing_grid", label, offerData)

}

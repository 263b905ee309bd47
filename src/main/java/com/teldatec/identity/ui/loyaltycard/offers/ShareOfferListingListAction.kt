/*
 * Sends one analytics event for an offer selected in the list listing, labelled by its activation
 * state.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun ShareOfferListingListAction(
	offerData: LoyaltyOfferData,
	analyticsHandlerParam: LoyaltyAnalyticsEventsImpl
) {
	val label = if (offerData.isActivated.value) "cta_offer_activated" else "cta_offer_deactivated"
	// Only the screen name differs from the grid variant.
	analyticsHandlerParam.offerActivationAndSelection("loyalty_offer_listing_list", label, offerData)

}

/*
 * Saves list view as the offer listing choice, then logs the change for analytics.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.cysanex.base.feature.loyalty.OfferListType
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun TopBarListViewAction(
	sharedPreferencesParam: BaseSharedPreferences,
	analyticsHandler: LoyaltyAnalyticsEventsImpl

){
	// The choice is saved before logging, so a failed event call still keeps it.
	sharedPreferencesParam.saveOfferListType(OfferListType.ListView)
	analyticsHandler.offerListingPage("view_changed_to_list")

}

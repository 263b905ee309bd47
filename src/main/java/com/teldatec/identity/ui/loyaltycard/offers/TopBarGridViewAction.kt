/*
 * Switches the offer listing to grid view by saving that choice to shared preferences, then logs
 * the change for analytics.
 */
package com.teldatec.identity.ui.loyaltycard.offers

import com.cysanex.base.feature.loyalty.OfferListType
import com.cysanex.base.utils.BaseSharedPreferences
import com.teldatec.identity.ui.loyaltycard.analytics.LoyaltyAnalyticsEventsImpl

internal suspend fun TopBarGridViewAction(
	sharedPreferencesParam: BaseSharedPreferences,
	analyticsHandler: LoyaltyAnalyticsEventsImpl

){
	sharedPreferencesParam.saveOfferListType(OfferListType.GridView)
	analyticsHandler.offerListingPage("view_changed_to_grid")

}

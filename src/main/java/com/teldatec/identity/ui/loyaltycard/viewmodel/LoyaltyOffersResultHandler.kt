/*
 * Stores fetched loyalty offers and, when an offer id was given, then asks the view model for that
 * offer's details.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import java.util.ArrayList

internal class LoyaltyOffersResultHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val offerId: String
) : Function1<ArrayList<LoyaltyOfferData>, Unit> {
    override fun invoke(offeData: ArrayList<LoyaltyOfferData>) {
        // Uses the holder's live state rather than a captured one.
        val currentState = model._loyaltyOfferData.value
        model._loyaltyOfferData.value = currentState.copy(isLoading = false, loyaltyOfferDataList = offeData)
        // The list is already stored when getOfferDetail runs; a blank id such as "  " skips the
        // lookup.
        if (!offerId.isBlank()) {
            model.getOfferDetail(offerId)
        }
    }
}

/*
 * Sets the loyalty-offer holder to loading when passed true, copying the state captured at
 * construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class LoyaltyOffersLoadingHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState
) : Function1<Boolean, Unit> {
    override fun invoke(loading: Boolean) {
        // False writes nothing; LoyaltyOffersResultHandler or LoyaltyOffersErrorHandler later
        // clear the flag.
        if (loading) {
            model._loyaltyOfferData.value = currentState.copy(isLoading = true)
        }
    }
}

/*
 * Sets the generic-offer data to loading when a request starts; a false signal leaves state
 * unchanged, as the success and error handlers clear the flag.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class LoyaltyGenericOffersLoadingHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            viewModel._loyaltyGenericOfferData.value = currentState.copy(isLoading = true)
        }
    }
}

/*
 * Marks the card-summary data as loading when a request starts; a false signal is ignored, since
 * the success and error handlers clear the flag.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class LoyaltyCardSummaryLoadingHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            viewModel._loyaltyCardSummaryData.value = currentState.copy(
                isLoading = true,
            )
        }
    }
}

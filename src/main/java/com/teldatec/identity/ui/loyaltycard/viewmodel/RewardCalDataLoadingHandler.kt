/*
 * Sets the share reward data to loading when a request begins; a false signal changes nothing,
 * since the success and error handlers clear the flag.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class RewardCalDataLoadingHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            viewModel._shareRewardCalData.value = currentState.copy(isLoading = true)
        }
    }
}

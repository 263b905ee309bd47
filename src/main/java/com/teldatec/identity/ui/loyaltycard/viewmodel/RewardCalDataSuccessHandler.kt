/*
 * Publishes the reward calculation data from a successful response, clearing loading and any
 * earlier error.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState
import com.teldatec.identity.domain.loyaltycard.cardsummary.RewardCalResponse

internal class RewardCalDataSuccessHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<RewardCalResponse, Unit> {
    override fun invoke(response: RewardCalResponse) {
        val data = response.shareRewardCalData
        // A response without share reward data leaves the state untouched, so a loading state set
        // earlier stays in place.
        if (data != null) {
            viewModel._shareRewardCalData.value = currentState.copy(
                isLoading = false,
                errorMessages = null,
                rewardCalData = data,
            )
        }
    }
}

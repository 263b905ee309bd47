/*
 * Turns a failed reward-calculation request into an error state on the view model's share reward
 * data, clearing the loading flag and keeping the rest of the captured state.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class RewardCalDataErrorHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
    private val errorMessage: String,
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(error: ErrorEntity?) {
        // If no error object arrives, the fallback message passed in is wrapped as the error.
        if (error != null) {
            viewModel._shareRewardCalData.value = currentState.copy(
                isLoading = false,
                errorMessages = error,
            )
        } else {
            viewModel._shareRewardCalData.value = currentState.copy(
                isLoading = false,
                errorMessages = ErrorEntity(errorMessage),
            )
        }
    }
}

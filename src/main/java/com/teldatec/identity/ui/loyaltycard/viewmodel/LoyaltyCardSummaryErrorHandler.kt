/*
 * Turns a failed card-summary request into an error state on the view model's summary data,
 * clearing the loading flag and keeping the rest of the captured state.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class LoyaltyCardSummaryErrorHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
    private val errorMessage: String,
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(error: ErrorEntity?) {
        // A null error still yields an error state, built from the fallback message passed in.
        if (error != null) {
            viewModel._loyaltyCardSummaryData.value = currentState.copy(
                isLoading = false,
                errorMessages = error,
            )
        } else {
            viewModel._loyaltyCardSummaryData.value = currentState.copy(
                isLoading = false,
                errorMessages = ErrorEntity(errorMessage),
            )
        }
    }
}

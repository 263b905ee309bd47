/*
 * Turns a failed generic-offers request into an error state on the view model's offer data,
 * clearing the loading flag while keeping the rest of the captured state.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class LoyaltyGenericOffersErrorHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
    private val errorMessage: String,
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(error: ErrorEntity?) {
        // When no error object arrives, the fallback message passed in becomes the error instead.
        if (error != null) {
            viewModel._loyaltyGenericOfferData.value = currentState.copy(
                isLoading = false,
                errorMessages = error,
            )
        } else {
            viewModel._loyaltyGenericOfferData.value = currentState.copy(
                isLoading = false,
                errorMessages = ErrorEntity(errorMessage),
            )
        }
    }
}

/*
 * Turns a failed country-card request into a finished, non-loading UI state on the view model's
 * country-card holder, built from the state captured at construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class CountryCardsErrorHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState,
    private val errorMessage: String?
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(error: ErrorEntity?) {
        if (error != null) {
            model._countrySpecificCardData.value = currentState.copy(isLoading = false, errorMessages = error)
        } else {
            // A null error falls back to an ErrorEntity built from the constructor's errorMessage,
            // which may itself be null.
            model._countrySpecificCardData.value = currentState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
        }
    }
}

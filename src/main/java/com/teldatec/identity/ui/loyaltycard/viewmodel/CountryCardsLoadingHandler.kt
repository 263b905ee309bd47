/*
 * Sets the country-card holder to loading when passed true, copying the state captured at
 * construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class CountryCardsLoadingHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        // False writes nothing; CountryCardsResultHandler or CountryCardsErrorHandler later clear
        // the flag.
        if (isLoading) {
            model._countrySpecificCardData.value = currentState.copy(isLoading = true)
        }
    }
}

/*
 * Stores a successful country-card response in the view model's holder and clears the loading
 * flag.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState
import com.teldatec.identity.domain.loyaltycard.cardsummary.CountrySpecificCardResponse

internal class CountryCardsResultHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState
) : Function1<CountrySpecificCardResponse, Unit> {
    override fun invoke(countrySpecificCardData: CountrySpecificCardResponse) {
        // The copy starts from the state captured at construction, so any fields written to the
        // holder since then are replaced by the captured values.
        model._countrySpecificCardData.value = currentState.copy(isLoading = false, countrySpecificCard = countrySpecificCardData)
    }
}

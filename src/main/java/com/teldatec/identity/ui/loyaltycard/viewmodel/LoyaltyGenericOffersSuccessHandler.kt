/*
 * Publishes the fetched offers with loading cleared, built from the state captured at
 * construction, so changes made to the live value since then are overwritten.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.data.models.loyalty.LoyaltyOfferData
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState

internal class LoyaltyGenericOffersSuccessHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<ArrayList<LoyaltyOfferData>, Unit> {
    override fun invoke(data: ArrayList<LoyaltyOfferData>) {
        viewModel._loyaltyGenericOfferData.value = currentState.copy(
            isLoading = false,
            loyaltyGenericOfferDataList = data,
        )
    }
}

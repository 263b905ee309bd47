/*
 * Handles a successful card-summary response: saves it on the view model, decides whether the card
 * counts as linked, and publishes the response as the new summary state with loading off.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.feature.featuretoggle.FeatureToggleHelperImp
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState
import com.teldatec.identity.domain.loyaltycard.cardsummary.CardSummaryResponse

internal class LoyaltyCardSummarySuccessHandler(
    private val viewModel: LoyaltyCardSummaryViewModel,
    private val isShareSupported: Boolean,
    private val errorMessage: String,
    private val currentState: ILoyaltyCardUiState.LoyaltyCardUiState,
) : Function1<CardSummaryResponse, Unit> {
    override fun invoke(response: CardSummaryResponse) {
        viewModel.saveCardData(response)

        if (isShareSupported) {
            // Missing card data or club points counts as linked
            val esaadLinked = response.cardSummaryData
                ?.homeMyClubPoints
                ?.isEsaadCardLinked ?: true
            // Only an explicitly unlinked card, with sharing supported and a share milestone
            // configured, is flagged unlinked and triggers the reward calculation fetch; every
            // other path sets linked to true.
            if (!esaadLinked && FeatureToggleHelperImp.getShareCardMilestone() != null) {
                viewModel.isEsaadLinked.value = false
                viewModel.getRewardCalData(errorMessage)
            } else {
                viewModel.isEsaadLinked.value = true
            }
        } else {
            viewModel.isEsaadLinked.value = true
        }

        // Runs after the linked flag is set, so the flag is already current when this state is
        // published.
        viewModel._loyaltyCardSummaryData.value = currentState.copy(
            isLoading = false,
            cardSummaryResponse = response,
        )
    }
}

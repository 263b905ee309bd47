/*
 * Sets the link-card holder to loading when passed true, copying the state captured at
 * construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class LinkMyCardSuccessHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState
) : Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // False leaves the holder untouched; LinkMyCardCardHandler or LinkMyCardErrorHandler later
        // clear the flag.
        if (success) {
            model._linkCardResponse.value = currentState.copy(isLoading = true)
        }
    }
}

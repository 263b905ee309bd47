/*
 * Sets the filtered-transaction holder to loading when passed true, copying the state captured at
 * construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class TransactionListLoadingHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState
) : Function1<Boolean, Unit> {
    override fun invoke(isLoading: Boolean) {
        // False writes nothing; TransactionListResultHandler or TransactionListErrorHandler later
        // clear the loading flag.
        if (isLoading) {
            model._transactionFilteredListData.value = currentState.copy(isLoading = true)
        }
    }
}

/*
 * Turns a failed transaction-list request into a finished, non-loading UI state on the view
 * model's filtered-transaction holder, built from the state captured at construction.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.cysanex.base.model.error.ErrorEntity
import com.teldatec.identity.domain.loyaltycard.ILoyaltyCardUiState.LoyaltyCardUiState

internal class TransactionListErrorHandler(
    private val model: LoyaltyCardSummaryViewModel,
    private val currentState: LoyaltyCardUiState,
    private val errorMessage: String?
) : Function1<ErrorEntity?, Unit> {
    override fun invoke(transactionListErrorEntity: ErrorEntity?) {
        if (transactionListErrorEntity != null) {
            model._transactionFilteredListData.value = currentState.copy(isLoading = false, errorMessages = transactionListErrorEntity)
        } else {
            model._transactionFilteredListData.value = currentState.copy(isLoading = false, errorMessages = ErrorEntity(errorMessage))
        }
    }
}

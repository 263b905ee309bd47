/*
 * Stores a transaction response twice: filtered into the UI state, and raw in the view model's
 * unfiltered field.
 */
package com.teldatec.identity.ui.loyaltycard.viewmodel

import com.teldatec.identity.domain.loyaltycard.transactionsummery.TransactionListResponse

internal class TransactionListResultHandler(
    private val model: LoyaltyCardSummaryViewModel
) : Function1<TransactionListResponse, Unit> {
    override fun invoke(transactionListResponse: TransactionListResponse) {
        // Copies the holder's live state, not a captured one, and filters the response on each
        // call.
        model._transactionFilteredListData.value = model._transactionFilteredListData.value.copy(isLoading = false, loyaltyTransactionList = transactionListResponse.filterTransactions())
        // Keeps the unfiltered response beside the filtered list held in the UI state.
        model._transactionUnFilteredResponse = transactionListResponse
    }
}

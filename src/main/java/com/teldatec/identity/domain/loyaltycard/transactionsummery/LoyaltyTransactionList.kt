/*
 * Groups transaction details under a title typed Any, so any value can serve.
 */
package com.teldatec.identity.domain.loyaltycard.transactionsummery

data class LoyaltyTransactionList(
    val title : Any,
    val transactionDetail : List<LoyaltyTransactionDetail>
)

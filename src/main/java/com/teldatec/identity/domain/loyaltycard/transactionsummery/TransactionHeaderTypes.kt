/*
 * A closed set of eight singleton header kinds; being sealed, a `when` over them can be exhaustive
 * without an else branch.
 */
package com.teldatec.identity.domain.loyaltycard.transactionsummery

sealed class TransactionHeaderTypes {
    object Today : TransactionHeaderTypes()
    object Yesterday : TransactionHeaderTypes()
    object ThisWeek : TransactionHeaderTypes()
    object LastWeek : TransactionHeaderTypes()
    object ThisMonth : TransactionHeaderTypes()
    object LastMonth : TransactionHeaderTypes()
    object Older : TransactionHeaderTypes()
    /**
     * MonthName holds no month value itself.
     */
    object MonthName : TransactionHeaderTypes()
}

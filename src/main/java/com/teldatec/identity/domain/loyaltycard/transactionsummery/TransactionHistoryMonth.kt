/*
 * Pairs a "month" key with its TransactionHistory records.
 */
package com.teldatec.identity.domain.loyaltycard.transactionsummery

import com.google.gson.annotations.SerializedName

data class TransactionHistoryMonth(
    @SerializedName("month") var month: String,
    @SerializedName("transactions") var transactions: MutableList<TransactionHistory>
    ){

    /**
     * Starts with an empty list that can be appended to.
     */
    constructor() : this("",ArrayList())
}

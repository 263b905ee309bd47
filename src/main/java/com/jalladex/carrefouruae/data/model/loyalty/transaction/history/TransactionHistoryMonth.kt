/*
 * Groups the transactions of one month label as Gson parses them, giving an empty list when the
 * transactions key is missing.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TransactionHistoryMonth (
    @SerializedName("month")
    var month: String = "",
    @SerializedName("transactions")
    var transactions: List<TransactionHistory>  = ArrayList()
)

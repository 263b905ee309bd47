/*
 * A Gson model of one page of transactions, holding paging info and both the selected and the
 * available time and type filters. Every field is nullable, and the elements of timeFilters are
 * untyped.
 */
package app.wallet.model2

import com.google.gson.annotations.SerializedName

data class TransactionData(
    @SerializedName("pageInfo") val pageInfo: PageInfo?,
    @SerializedName("timeFilterSelected") val timeFilterSelected: String?,
    @SerializedName("timeFilters") val timeFilters: List<Any?>?,
    @SerializedName("transactions") val transactions: List<TransactionItem>?,
    @SerializedName("txnTypeFilterSelected") val txnTypeFilterSelected: String?,
    @SerializedName("txnTypes") val txnTypes: List<TxnType>?
)

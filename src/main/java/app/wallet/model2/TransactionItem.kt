package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * One wallet transaction: its id, type, amount and currency, and when it happened.
 */
data class TransactionItem(
    @SerializedName("transactionId") val transactionId: String?,
    @SerializedName("txnType") val txnType: String?,
    @SerializedName("amount") val amount: Double?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("date") val date: String?
)

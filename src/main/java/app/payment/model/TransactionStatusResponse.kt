package app.payment.model

import com.google.gson.annotations.SerializedName

/**
 * A payment transaction's current status.
 */
data class TransactionStatusResponse(
    @SerializedName("transactionId")
    val transactionId: String? = null,
    @SerializedName("status")
    val status: String? = null
)

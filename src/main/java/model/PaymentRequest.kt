package model

import com.google.gson.annotations.SerializedName

/**
 * The body that starts a digital payment of a transaction: its id and the payment details.
 */
data class PaymentRequest(
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("paymentDetails")
    val paymentDetails: PaymentDetails
)

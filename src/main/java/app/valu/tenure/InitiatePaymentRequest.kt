package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * Starts the instalment payment of an order: the payment mode and its mode-specific data.
 */
data class InitiatePaymentRequest(
    @SerializedName("paymentMode")
    val paymentMode: String? = null,
    @SerializedName("data")
    val data: PaymentRequestBody? = null
)

package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * A payment for a cart's order: the mode (COD, CARD, BNPL, SECONDARY ...) and the gateway type,
 * with the mode's own data. Null fields are left out of the body.
 */
data class PaymentRequest(
    @SerializedName("cartId")
    val cartId: String? = null,
    @SerializedName("orderNumber")
    val orderNumber: String? = null,
    @SerializedName("paymentMode")
    val paymentMode: String? = null,
    @SerializedName("paymentType")
    val paymentType: String? = null,
    @SerializedName("currencyISO")
    val currencyISO: String? = null,
    @SerializedName("data")
    val data: PaymentRequestBody? = null
)

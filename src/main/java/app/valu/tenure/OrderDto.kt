package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The order that a split payment was submitted for: whether its payment goes on through the
 * payment gateway, and the page (HTML) that the payment's web view loads for it.
 */
data class OrderDto(
    @SerializedName("paymentGatewayRequest")
    val paymentGatewayRequest: Boolean = false,
    @SerializedName("content")
    val content: String? = null
)

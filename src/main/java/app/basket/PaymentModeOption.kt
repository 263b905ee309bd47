/*
 * Describes a payment mode; Gson reads its option list from the JSON key PaymentOptions.
 */
package app.basket

import com.google.gson.annotations.SerializedName

data class PaymentModeOption(
    val type: String,
    val title: String,
    @SerializedName("PaymentOptions")
    val paymentOptions: List<String>
)

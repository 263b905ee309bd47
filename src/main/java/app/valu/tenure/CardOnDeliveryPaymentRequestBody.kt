/*
 * Payment request body with a single optional amount, sent by Gson under the key amount.
 */
package app.valu.tenure

import com.google.gson.annotations.SerializedName

internal data class CardOnDeliveryPaymentRequestBody(
        @SerializedName("amount")
        val amount: Double? = null
) : PaymentRequestBody

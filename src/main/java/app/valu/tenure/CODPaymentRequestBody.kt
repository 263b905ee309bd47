/*
 * Gson-serialized payment request body holding one optional amount, null by default.
 */
package app.valu.tenure

import com.google.gson.annotations.SerializedName

internal data class CODPaymentRequestBody(
        @SerializedName("amount")
        val amount: Double? = null
) : PaymentRequestBody

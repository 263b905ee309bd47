package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The "data" of a Tabby instalment payment: the amount, the transaction, the customer's mobile
 * number and language, and the product skus Tabby is offered for.
 */
internal data class TabbyRequestData(
    @SerializedName("amount")
    val transactionAmount: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("customerMobileNumber")
    val customerMobileNumber: String,
    @SerializedName("lang")
    val language: String,
    @SerializedName("importantParameters")
    val importantParameters: List<String>
) : PaymentRequestBody

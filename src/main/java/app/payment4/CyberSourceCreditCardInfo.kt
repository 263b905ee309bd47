/*
 * Gson model of card payment fields, with each property serialized under the JSON key of the same
 * name. Only card_type may be null. The amount is held as a string.
 */
package app.payment4

import com.google.gson.annotations.SerializedName

data class CyberSourceCreditCardInfo(
    @SerializedName("card_type")
    val card_type: String?,
    @SerializedName("card_number")
    val card_number: String,
    @SerializedName("card_expiry_date")
    val card_expiry_date: String,
    @SerializedName("card_cvn")
    val card_cvn: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("bill_to_email")
    val bill_to_email: String
)

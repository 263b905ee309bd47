package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The encrypted payload of a saved-card payment through Checkout.com: the amount and email, and
 * the card's token with the CVV the customer typed.
 */
internal data class SavedCardData(
    @SerializedName("amount")
    val transactionAmount: String? = null,
    @SerializedName("bill_to_email")
    val billToEmail: String? = null,
    @SerializedName("payment_token")
    val paymentToken: String? = null,
    @SerializedName("card_cvn")
    val cvv: String? = null
)

package app.valu.tenure

import com.google.gson.annotations.SerializedName

/**
 * The encrypted payload of a saved-card payment through Cybersource, where the token travels as
 * a plain field: only the amount and email.
 */
internal data class SavedCardKeyData(
    @SerializedName("amount")
    val transactionAmount: String? = null,
    @SerializedName("bill_to_email")
    val billToEmail: String? = null
)

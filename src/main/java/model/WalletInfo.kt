package model

import com.google.gson.annotations.SerializedName

/**
 * Whether the card is kept in the customer's wallet, and its wallet token.
 */
data class WalletInfo(
    @SerializedName("cardToken")
    val cardToken: String?,
    @SerializedName("saveCard")
    val saveCard: Boolean
)

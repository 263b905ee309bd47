package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * The customer's wallet summary: whether a wallet exists, and its balance.
 */
data class PaymentMethodList(
    @SerializedName("doesWalletExist") val doesWalletExist: Boolean = false,
    @SerializedName("balance") val balance: Double?,
    @SerializedName("currency") val currency: String?
)

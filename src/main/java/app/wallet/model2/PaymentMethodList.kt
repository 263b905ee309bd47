package app.wallet.model2

import com.google.gson.annotations.SerializedName
import com.jalladex.persistence.data.cms.wallet.WalletData

/**
 * The customer's wallet summary: whether a wallet exists, its balance, and its details (the auto refund).
 */
data class PaymentMethodList(
    @SerializedName("doesWalletExist") val doesWalletExist: Boolean = false,
    @SerializedName("balance") val balance: Double?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("walletDetails") val walletDetails: WalletData.WalletDetailsResponse? = null
)

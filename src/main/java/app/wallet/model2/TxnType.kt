package app.wallet.model2

import com.google.gson.annotations.SerializedName

/**
 * A transaction type the wallet's list can be filtered by: the id sent back as the filter and its
 * label.
 */
data class TxnType(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?
)

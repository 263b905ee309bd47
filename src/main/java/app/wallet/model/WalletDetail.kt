/*
 * Wallet account as read by Gson; every field is nullable, so a missing key leaves null.
 */
package app.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletDetail(
    @SerializedName("accountId")
    val accountId: String?,
    @SerializedName("currencyCode")
    val currencyCode: String?,
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("token")
    val token: String?
)

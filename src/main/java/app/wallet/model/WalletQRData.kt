/*
 * Gson maps the short JSON keys U and L onto token and loyality.
 */
package app.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WalletQRData(
    @SerializedName("U")
    val token: String,
    @SerializedName("L")
    val loyality: String
)

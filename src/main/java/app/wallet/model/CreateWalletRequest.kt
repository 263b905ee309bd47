/*
 * Request body for wallet creation; SerializedName and @Keep hold the JSON keys under shrinking.
 */
package app.wallet.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CreateWalletRequest(
    @SerializedName("countryISOCode")
    val countryISOCode: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String
)

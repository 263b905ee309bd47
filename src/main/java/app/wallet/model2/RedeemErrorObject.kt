/*
 * A single Gson-mapped redeem error, with a nullable message and a nullable type.
 */
package app.wallet.model2

import com.google.gson.annotations.SerializedName

data class RedeemErrorObject(
    @SerializedName("message") val message: String?,
    @SerializedName("type") val type: String?,
)

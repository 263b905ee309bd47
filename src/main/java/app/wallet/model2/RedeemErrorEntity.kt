/*
 * A Gson-mapped error body listing redeem errors; the list may be null.
 */
package app.wallet.model2

import com.google.gson.annotations.SerializedName

data class RedeemErrorEntity(
    @SerializedName("errors") val errors: List<RedeemErrorObject>?,
)

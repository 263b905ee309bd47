/*
 * Gson model of a discount: its type, value and optional maximum amount, all nullable.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class Discount(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("value")
    var value: Int? = null,

    @SerializedName("maxAmount")
    var maxAmount: Int? = null,
)

/*
 * Gson model pairing a single code string with its Discount.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ReferralDetails(
    @SerializedName("discount")
    var discount: Discount? = null,

    @SerializedName("code")
    var code: String? = null,
)

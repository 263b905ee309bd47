/*
 * Gson model of one referral code entry; start, end and redemption dates and the status stay raw
 * nullable strings, and a nested Discount carries the discount terms.
 */
package app.referral

import com.google.gson.annotations.SerializedName

data class ReferralCode(
    @SerializedName("startDate")
    var startDate: String? = null,

    @SerializedName("endDate")
    var endDate: String? = null,

    @SerializedName("status")
    var status: String? = null,

    @SerializedName("code")
    var code: String? = null,

    @SerializedName("inviteeName")
    var inviteeName: String? = null,

    @SerializedName("redeemedAt")
    var redeemedAt: String? = null,

    @SerializedName("discount")
    var discount: Discount? = null,
)

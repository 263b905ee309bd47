/*
 * Models a points-sharing reply read by Gson, where every field is a nullable String defaulting to
 * null, so a missing JSON key leaves that property null.
 */
package app.basket

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor that Gson can
 * use. Balances and totals stay Strings, so callers must parse them before doing arithmetic.
 */
data class SharePointsResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("member_id")
    val memberId: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("balance")
    val balance: String? = null,
    @SerializedName("total_redeemed")
    val totalRedeemed: String? = null,
    @SerializedName("monetary_balance_before")
    val monetaryBalanceBefore: String? = null,
    @SerializedName("monetary_balance_after")
    val monetaryBalanceAfter: String? = null
)

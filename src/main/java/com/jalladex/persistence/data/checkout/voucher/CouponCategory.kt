/*
 * Gson fills one coupon category, a coupon list and four strings, from JSON keys equal to the
 * property names; absent keys stay null.
 */
package com.jalladex.persistence.data.checkout.voucher

import com.google.gson.annotations.SerializedName

data class CouponCategory(
    @SerializedName("coupons")
    val coupons: List<Coupon>?,
    @SerializedName("noCouponMessage")
    val noCouponMessage: String?,
    @SerializedName("restrictionMessage")
    val restrictionMessage: String?,
    @SerializedName("tabTitle")
    val tabTitle: String?,
    @SerializedName("trackingKey")
    val trackingKey: String?
)

package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * The user's MyClub coupons (loyalty/{storeId}/{language}/coupons).
 */
data class CouponsData(
    @SerializedName("coupons") val coupons: List<Coupon>? = null
)

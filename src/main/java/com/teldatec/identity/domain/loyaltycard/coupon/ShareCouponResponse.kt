package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * All SHARE offers of the user (share/listalloffers).
 */
data class ShareCouponResponse(
    @SerializedName("offers") val shareCoupons: List<ShareCoupon>? = null
)

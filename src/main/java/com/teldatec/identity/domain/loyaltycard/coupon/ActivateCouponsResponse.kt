package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * One entry of the activate answer: the coupon(s) as they stand after activation.
 */
data class ActivateCouponsResponse(
    @SerializedName("coupons") val couponList: List<Coupon>? = null
)

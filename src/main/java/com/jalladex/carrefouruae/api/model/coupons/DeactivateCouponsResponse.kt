package com.jalladex.carrefouruae.api.model.coupons

import com.google.gson.annotations.SerializedName
import com.teldatec.identity.domain.loyaltycard.coupon.Coupon

/**
 * One entry of the deactivate answer: the coupon(s) as they stand after deactivation.
 */
data class DeactivateCouponsResponse(
    @SerializedName("coupons") val couponList: List<Coupon>? = null
)

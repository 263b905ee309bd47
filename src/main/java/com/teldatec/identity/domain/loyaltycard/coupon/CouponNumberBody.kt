package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * This class represents a coupon number that is sent as a part of the request body in the API call.
 */
class CouponNumberBody(
    @SerializedName("couponNumber") var couponNumber: String
)

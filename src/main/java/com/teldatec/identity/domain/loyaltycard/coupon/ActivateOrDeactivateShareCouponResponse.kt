package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * Whether the SHARE offer is accepted after the request.
 */
data class ActivateOrDeactivateShareCouponResponse(
    @SerializedName("accepted") val isAccepted: Boolean = false
)

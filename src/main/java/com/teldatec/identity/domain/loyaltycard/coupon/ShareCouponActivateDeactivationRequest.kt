package com.teldatec.identity.domain.loyaltycard.coupon

import com.google.gson.annotations.SerializedName

/**
 * Accepts ([accept] true) or withdraws a SHARE offer (share/acceptoffer).
 */
data class ShareCouponActivateDeactivationRequest(
    @SerializedName("accept") val accept: Boolean,
    @SerializedName("offer_id") val offerId: Long
)

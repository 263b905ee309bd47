/*
 * Request body pairing an offer id with an accepted flag, sent as offerId and accepted.
 */
package com.jalladex.carrefouruae.data.model.loyalty.transaction.history.coupon

import com.google.gson.annotations.SerializedName

data class ShareCouponActivateDeactivationRequest
(
    @SerializedName("accepted") val isAccepted: Boolean = false,
    @SerializedName("offerId") val offerId:Long
)

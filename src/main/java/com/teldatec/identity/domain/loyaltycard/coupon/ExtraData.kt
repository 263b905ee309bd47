package com.teldatec.identity.domain.loyaltycard.coupon

import java.io.Serializable

/**
 * This class will represent coupon extra data which will come from backend.
 */
data class ExtraData(
    val terms : String? = null
) : Serializable {
}

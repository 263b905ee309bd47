/*
 * Wraps vouchers, a list of the same entry type that the response class holds.
 */
package com.teldatec.identity.data.models.loyalty

data class CouponActivationDeactivateRequest(
    val vouchers: List<CouponActivateDeactivateData>
)

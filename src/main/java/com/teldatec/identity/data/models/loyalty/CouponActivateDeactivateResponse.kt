/*
 * Holds a list of voucher entries; as a plain class, its equality compares references, not
 * contents.
 */
package com.teldatec.identity.data.models.loyalty

class CouponActivateDeactivateResponse (
    val data: List<CouponActivateDeactivateData>
)

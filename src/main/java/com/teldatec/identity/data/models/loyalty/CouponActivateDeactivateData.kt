/*
 * Carries three string identifiers for one voucher, and is the element type of both the request
 * and the response lists.
 */
package com.teldatec.identity.data.models.loyalty

data class CouponActivateDeactivateData (
    val uid: String,
    val uidAction : String,
    val numServer : String
)

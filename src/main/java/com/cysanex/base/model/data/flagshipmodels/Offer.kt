/*
 * Describes one seller's offer; only loyaltyPoints can be reassigned after construction, and it
 * and name may be null.
 */
package com.cysanex.base.model.data.flagshipmodels

data class Offer(
    val id: String,
    val purchaseIndicators: PurchaseIndicators,
    val sellerName: String,
    val shopId: String,
    val type: String,
    val name: String?,
    var loyaltyPoints: Int?
)

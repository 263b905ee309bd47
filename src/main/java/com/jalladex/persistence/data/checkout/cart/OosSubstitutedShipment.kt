package com.jalladex.persistence.data.checkout.cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.google.gson.annotations.SerializedName

/**
 * The out-of-stock items of one shipment: those that have replacements to choose from, and those
 * that have none.
 */
data class OosSubstitutedShipment(
    @SerializedName("shipmentType") val shipmentType: String? = null,
    @SerializedName("eligibleItems") val eligibleItems: List<OosSubstitutedItems>? = null,
    @SerializedName("nonEligibleItems") val nonEligibleItems: List<CartEntry>? = null
) {
    /** Whether the shipment holds any out-of-stock item, with or without replacements. */
    fun hasItems(): Boolean = !eligibleItems.isNullOrEmpty() || !nonEligibleItems.isNullOrEmpty()
}

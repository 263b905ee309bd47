/*
 * Groups cart entries, optionally under one campaign or bundle; both default to null.
 */
package com.jalladex.persistence.data.checkout.cart.entry

import com.jalladex.persistence.data.checkout.shipment.Bundle
import com.jalladex.persistence.data.checkout.shipment.Campaign

data class CartEntryGroup(
    val entries: List<CartEntry>,
    val campaign: Campaign? = null,
    val bundle: Bundle? = null
)

package com.jalladex.carrefouruae.feature.pdp.presentation.listeners

/** A host screen told that the product page changed an item (of the cart or an order). */
interface ItemModification {
    fun onItemModified()
}

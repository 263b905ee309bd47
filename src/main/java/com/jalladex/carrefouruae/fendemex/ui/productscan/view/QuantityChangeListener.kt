/*
 * Relays quantity changes to the detail fragment as a signed difference.
 */
package com.jalladex.carrefouruae.fendemex.ui.productscan.view

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems
import quantity.QuantityChangeCallback

internal class QuantityChangeListener(
    private val fragment: ScngScannedItemDetailFragment,
    private val items: BasketItems,
    private val currentQuantity: Int
) : QuantityChangeCallback {
    override fun onQuantityChanged(newQuantity: Any, oldQuantity: Any) {
        // Casts both to Int; new 5, old 3 gives 2, and 2 > currentQuantity 1 makes the third
        // argument true.
        val change = (newQuantity as Int) - (oldQuantity as Int)
        fragment.handleQuantityChange(change, items, change > currentQuantity)
    }
}

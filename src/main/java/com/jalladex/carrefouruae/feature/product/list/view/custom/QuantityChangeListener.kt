package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Told the new cart quantity of a product after a change that leaves some of it in the cart.
 */
fun interface QuantityChangeListener {
    fun onQuantityChanged(productCode: String?, quantity: Double?)
}

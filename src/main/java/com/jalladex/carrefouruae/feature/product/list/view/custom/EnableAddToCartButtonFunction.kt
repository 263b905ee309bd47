package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Adapts enableAddButton to a no-argument function so it can be passed as a callback.
 */
class EnableAddToCartButtonFunction(private val view: AddRemoveProductInCartView) : () -> Unit {
    override fun invoke() = view.enableAddButton()
}

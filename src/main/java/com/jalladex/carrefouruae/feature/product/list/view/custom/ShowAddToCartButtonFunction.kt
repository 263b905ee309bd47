package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Adapts showAddButtonOnly to a no-argument function so it can be passed as a callback.
 */
class ShowAddToCartButtonFunction(private val view: AddRemoveProductInCartView) : () -> Unit {
    override fun invoke() = view.showAddButtonOnly()
}

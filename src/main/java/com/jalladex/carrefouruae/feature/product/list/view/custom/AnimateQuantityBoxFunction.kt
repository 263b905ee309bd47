package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Adapts playQuantityAnimation to a no-argument function so it can be passed as a callback.
 */
class AnimateQuantityBoxFunction(private val view: AddRemoveProductInCartView) : () -> Unit {
    override fun invoke() = view.playQuantityAnimation()
}

/*
 * Adapts setLoadingState to a Boolean function, forwarding the show flag to the view unchanged.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

class BundledLoadingStateCallback(private val view: AddRemoveProductInCartView) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = view.setLoadingState(show)
}

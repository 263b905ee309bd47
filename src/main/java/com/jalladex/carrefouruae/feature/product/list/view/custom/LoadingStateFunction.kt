/*
 * Adapts setLoadingState to a Boolean function that passes the show flag to the view as is.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

class LoadingStateFunction(private val view: AddRemoveProductInCartView) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) = view.setLoadingState(show)
}

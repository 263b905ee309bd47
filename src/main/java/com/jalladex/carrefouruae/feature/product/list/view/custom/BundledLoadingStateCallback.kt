package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Forwards the loading flag to the view during bundled-item cart updates.
 */
class BundledLoadingStateCallback(private val view: AddRemoveProductInCartView) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = view.setLoadingState(p1)
}

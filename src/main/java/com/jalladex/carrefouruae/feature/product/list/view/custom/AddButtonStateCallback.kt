package com.jalladex.carrefouruae.feature.product.list.view.custom

/**
 * Forwards the quantity and count to the view's add-button state. It behaves the same as
 * AddButtonStateFunction.
 */
class AddButtonStateCallback(private val view: AddRemoveProductInCartView) : (Double, Int) -> Unit {
    override fun invoke(p1: Double, p2: Int) = view.updateAddButtonState(p1, p2)
}

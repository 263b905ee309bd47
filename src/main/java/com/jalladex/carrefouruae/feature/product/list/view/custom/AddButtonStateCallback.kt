/*
 * Adapts updateAddButtonState to a (Double, Int) function, passing amount and quantity to the view
 * unchanged.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

class AddButtonStateCallback(private val view: AddRemoveProductInCartView) : (Double, Int) -> Unit {
    override fun invoke(amount: Double, quantity: Int) = view.updateAddButtonState(amount, quantity)
}

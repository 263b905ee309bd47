package com.jalladex.carrefouruae.feature.product.list.view.custom

import cart.CartActionListener

/**
 * Passes the five arguments to updateCartForCart unchanged and in order, reading the view model on
 * each call.
 */
class CartUpdateCallback(private val view: AddRemoveProductInCartView) :
    Function5<String, CartActionListener, String, String, Boolean, Unit> {
    override fun invoke(p1: String, p2: CartActionListener, p3: String, p4: String, p5: Boolean) =
        view.addUpdateCoRoutineViewModel.updateCartForCart(p1, p2, p3, p4, p5)
}

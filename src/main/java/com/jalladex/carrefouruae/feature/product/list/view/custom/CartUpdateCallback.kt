package com.jalladex.carrefouruae.feature.product.list.view.custom

import cart.CartActionListener

/**
 * Passes the five arguments to updateCartForCart unchanged and in order, reading the view model on
 * each call.
 */
class CartUpdateCallback(private val view: AddRemoveProductInCartView) :
    Function5<String, CartActionListener, String, String, Boolean, Unit> {
    override fun invoke(quantity: String, listener: CartActionListener, productCode: String, offerId: String, isWeightedFruit: Boolean) =
        view.addUpdateCoRoutineViewModel.updateCartForCart(quantity, listener, productCode, offerId, isWeightedFruit)
}

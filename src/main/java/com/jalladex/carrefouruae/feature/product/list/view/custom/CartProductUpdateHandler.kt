package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.persistence.data.checkout.product.CartProduct

class CartProductUpdateHandler(private val view: AddRemoveProductInCartView) : (CartProduct) -> Unit {
    /**
     * The current quantity is read when this is invoked, not when the handler is built, and fresh
     * callback wrappers are created on every call.
     */
    override fun invoke(p1: CartProduct) = view.addRemoveProductHelper.handleProductSelection(
        p1,
        view.addRemoveProductHelper.getCurrentQuantity(),
        view.getCartUpdateCallback(),
        CartLoadingStateCallback(view),
        CartUpdateCallback(view)
    )
}

/*
 * Forwards a cart product to addRemoveProductHelper.addProductToCart together with the view's
 * current product contract and update callback. New loading-state and cart-update adapters are
 * created on every call.
 */
package com.jalladex.carrefouruae.feature.product.list.view.custom

import com.jalladex.carrefouruae.api.model.cart.CartProduct

class CartProductUpdateHandler(private val view: AddRemoveProductInCartView) : (CartProduct) -> Unit {
    override fun invoke(cartProduct: CartProduct) = view.addRemoveProductHelper.addProductToCart(
        cartProduct,
        view.addRemoveProductHelper.productContract,
        view.updateCallback,
        CartLoadingStateCallback(view),
        CartUpdateCallback(view)
    )
}

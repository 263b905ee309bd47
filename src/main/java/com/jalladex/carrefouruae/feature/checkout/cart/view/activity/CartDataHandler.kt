/*
 * Forwards CartData emitted by the UI to the cart activity's handleCartData method.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.CartData

internal class CartDataHandler(private val activity: CartActivity) :
    Function1<CartData, Unit> {
    override fun invoke(cartData: CartData) {
        activity.handleCartData(cartData)
    }
}

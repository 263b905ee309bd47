/*
 * Forwards a clicked CartEntry from the cart UI to the activity's onCartItemClick method.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

internal class CartItemClickHandler(private val activity: CartActivity) :
    Function1<CartEntry, Unit> {
    override fun invoke(entry: CartEntry) {
        activity.onCartItemClick(entry)
    }
}

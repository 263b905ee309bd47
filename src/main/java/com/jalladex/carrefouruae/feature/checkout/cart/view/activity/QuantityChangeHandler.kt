/*
 * Turns a quantity change from the cart UI into an activity updateQuantity call, with the intent
 * moved to the front.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

internal class QuantityChangeHandler(private val activity: CartActivity) :
    Function3<CartEntry, Double, String, Unit> {
    override fun invoke(
        cartEntry: CartEntry,
        quantity: Double,
        intent: String
    ) {
        // The quantity is sent as a string, for example 1.5 becomes "1.5". Shipments returned for
        // this entry come back through ShipmentListConsumer.
        activity.updateQuantity(
            intent,
            cartEntry,
            0,
            quantity.toString(),
            null,
            0,
            null,
            ShipmentListConsumer(activity, cartEntry)
        )
    }
}

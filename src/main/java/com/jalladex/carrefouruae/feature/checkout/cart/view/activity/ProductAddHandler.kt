/*
 * Handles an add-product event from the cart UI by choosing between two activity paths based on
 * quantity. A positive quantity goes to the add-or-update view model, and anything else goes to
 * updateCartEntry.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

internal class ProductAddHandler(private val activity: CartActivity) :
    Function4<CartEntry, String, Double, Boolean, Unit> {
    override fun invoke(
        cartEntry: CartEntry,
        intent: String,
        quantity: Double,
        checked: Boolean
    ) {
        // Only strictly positive values take this branch. For example, 0.0, negative values and
        // NaN all fall to updateCartEntry.
        if (quantity > 0.0) {
            activity.cartAddUpdateViewModel.addOrUpdateProduct(
                intent,
                cartEntry.product?.productIdForCartService.toString(),
                cartEntry.product?.offerId ?: "",
                true,
                quantity.toString(),
                activity,
                null,
                null,
                0,
                0,
                quantityInPieceOrKg = cartEntry.quantityInPieceOrKg,
                bundleId = cartEntry.bundleId,
                shipmentListConsumer = ShipmentListHandler(activity, cartEntry)
            )
        } else {
            // The checked flag is passed along with its negation. For example, checked true sends
            // true, false.
            activity.updateCartEntry(
                intent,
                cartEntry,
                cartEntry.product?.offerId ?: "",
                checked,
                !checked,
                0
            )
        }
    }
}

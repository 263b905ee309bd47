/*
 * Forwards a warranty add or update event to onProductWarrantyAddUpdate with the same arguments.
 * The warranty code may be null and is passed on as null.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct

internal class WarrantyAddUpdateHandler(private val activity: CartActivity) :
    Function3<String?, CartEntry, CartProduct, Unit> {
    override fun invoke(
        code: String?,
        entry: CartEntry,
        product: CartProduct
    ) {
        activity.onProductWarrantyAddUpdate(code, entry, product)
    }
}

/*
 * Maps a cart product request model to its productId, returned as a CharSequence.
 */
package com.jalladex.carrefouruae.feature.checkout.cart.view.activity

import app.data.cart.CartProductRequestModel

internal data object ProductNameSelector :
    Function1<CartProductRequestModel, CharSequence> {
    override fun invoke(productEntry: CartProductRequestModel): CharSequence {
        return productEntry.productId
    }
}

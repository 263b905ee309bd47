/*
 * Maps a product request model to its productId, returned as a CharSequence.
 */
package cart

import app.data.cart.CartProductRequestModel

internal object ProductEntryLabelMapper : Function1<CartProductRequestModel, CharSequence> {
    override fun invoke(productEntry: CartProductRequestModel): CharSequence {
        return productEntry.productId
    }
}

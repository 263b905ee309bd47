/*
 * Reports a warranty option chosen in the sheet. It closes the active sheet first, then passes the
 * stored item id, the entry and the chosen product to the callback.
 */
package cart.item

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.product.CartProduct

internal class ProductSelectAction(
    private val onAction: (String?, CartEntry, CartProduct) -> Unit,
    private val text: String?,
    private val entry: CartEntry
) : (CartProduct) -> Unit {
    override fun invoke(selectedProduct: CartProduct) {
        getActiveSheet()?.dismiss()  // Close sheet for product selection
        onAction(text, entry, selectedProduct)
    }
}

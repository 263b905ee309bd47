/*
 * Adapts the footer's page-index callback to the caller's callback, which takes the original
 * out-of-stock entry and its chosen substitute.
 */
package almero

import com.jalladex.persistence.data.checkout.cart.OosSubstitutedItems
import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

class SubstituteSelectionHandler(
    private val oosItems: List<OosSubstitutedItems>,
    private val onAddToCartButtonClick: (CartEntry, CartEntry) -> Unit,
) : (Int, CartEntry) -> Unit {

    override fun invoke(pageIndex: Int, substituteEntry: CartEntry) {
        val originalProduct = oosItems.getOrNull(pageIndex)?.originalProduct
        // When the index is past the list or the page has no original entry, the click is dropped
        // and the caller is not called.
        if (originalProduct != null) {
            onAddToCartButtonClick.invoke(originalProduct, substituteEntry)
        }
    }
}

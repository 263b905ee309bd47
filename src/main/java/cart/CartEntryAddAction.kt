/*
 * Handles a quantity request for a cart entry. A positive quantity goes to the view model's
 * addToCart, and shipments that come back reach the fragment through AddEntryShipmentsConsumer. A
 * quantity of zero or less removes the entry through the fragment instead.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

internal class CartEntryAddAction(private val cartFragment: CartFragment) : Function4<CartEntry, String, Double, Boolean, Unit> {
    override fun invoke(cartEntry: CartEntry, intent: String, quantity: Double, isIncrement: Boolean) {
        // A quantity of 0.0 takes the removal branch, while 1.5 is sent as the text 1.5. A null
        // product gives the text null for the id and an empty offer id.
        if (quantity > 0.0) {
            // the eleventh parameter keeps its default value
            cartFragment.cartViewModel.addToCart(
                intent,
                cartEntry.product?.productIdForCartService.toString(),
                cartEntry.product?.offerId ?: "",
                true,
                quantity.toString(),
                cartFragment.requireContext(),
                null,
                null,
                0,
                0,
                quantityInPieceOrKg = cartEntry.quantityInPieceOrKg,
                bundleId = cartEntry.bundleId,
                onShipmentsLoaded = AddEntryShipmentsConsumer(cartFragment, cartEntry)
            )
        } else {
            // The last two flags are always opposites: isIncrement true passes true and then
            // false.
            cartFragment.removeEntry(
                intent,
                cartEntry,
                cartEntry.product?.offerId ?: "",
                isIncrement,
                !isIncrement,
                0
            )
        }
    }
}

/*
 * Sends a quantity change for an entry to CartFragment.updateEntry, with the quantity as text (2.0
 * becomes 2.0). Shipment results come back through UpdateEntryShipmentsConsumer.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry

internal class CartEntryUpdateAction(private val cartFragment: CartFragment) :
    Function3<CartEntry, Double, String, Unit> {
    override fun invoke(cartEntry: CartEntry, quantity: Double, intent: String) {
        cartFragment.updateEntry(
            intent,
            cartEntry,
            0,
            quantity.toString(),
            null,
            0,
            null,
            UpdateEntryShipmentsConsumer(cartFragment, cartEntry)
        )
    }
}

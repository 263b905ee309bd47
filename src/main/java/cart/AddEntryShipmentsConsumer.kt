/*
 * Receives the shipment list that comes back after an entry is added and passes it to the
 * fragment, together with the cart entry captured at construction.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.shipment.Shipment

internal class AddEntryShipmentsConsumer(
    private val cartFragment: CartFragment,
    private val cartEntry: CartEntry
) : Function1<List<Shipment>, Unit> {
    override fun invoke(shipments: List<Shipment>) {
        cartFragment.onShipmentsUpdated(cartEntry, shipments)
    }
}

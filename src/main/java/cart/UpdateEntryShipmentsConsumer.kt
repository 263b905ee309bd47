/*
 * Receives shipments after an entry update and hands them, with the captured entry, to
 * onShipmentsUpdated, the same way the add path does.
 */
package cart

import com.jalladex.persistence.data.checkout.cart.entry.CartEntry
import com.jalladex.persistence.data.checkout.shipment.Shipment

internal class UpdateEntryShipmentsConsumer(
    private val cartFragment: CartFragment,
    private val cartEntry: CartEntry
) : Function1<List<Shipment>, Unit> {
    override fun invoke(shipments: List<Shipment>) {
        cartFragment.onShipmentsUpdated(cartEntry, shipments)
    }
}

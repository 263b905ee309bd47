/*
 * On a shipment click, passes only the id to onShipmentClicked, with true; the Shipment argument
 * goes unused.
 */
package cart

import com.jalladex.persistence.data.checkout.shipment.Shipment

internal class ShipmentIdConsumer(private val cartFragment: CartFragment) :
    Function2<String, Shipment, Unit> {
    override fun invoke(shipmentId: String, shipment: Shipment) {
        cartFragment.onShipmentClicked(shipmentId, true)
    }
}

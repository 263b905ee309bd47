package shipment

import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * A shipment of the cart as the shipment lists show it; the kind picks how it is shown.
 */
sealed class ShipmentItem(val shipment: Shipment)

/** Food shipped by the store (also any shipment without a kind of its own). */
class FoodOnlyShipment(shipment: Shipment) : ShipmentItem(shipment)

/** Non-food items shipped by the store. */
class NonFoodShipment(shipment: Shipment) : ShipmentItem(shipment)

/** The express (quick delivery) shipment. */
class ExpressShipment(shipment: Shipment) : ShipmentItem(shipment)

/** Items collected by the customer at a store. */
class ClickAndCollectShipment(shipment: Shipment) : ShipmentItem(shipment)

/** Items shipped by marketplace sellers. */
class MarketPlaceShipment(shipment: Shipment) : ShipmentItem(shipment)

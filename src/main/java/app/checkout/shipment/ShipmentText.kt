/*
 * Builds a shipment's display label: the first seller entry's express title when it has express
 * items, else nowShipmentText for EXPRESS type, else the number prefix followed by
 * getShipmentPosition. Positions: null type 0, EXPRESS and CNC 1, unknown types 0.
 */
package app.checkout.shipment

import com.jalladex.persistence.data.checkout.shipment.Shipment

fun getShipmentLabel(type: String?, nowShipmentText: String, shipmentNumberString: String, shipments: List<Shipment>, shipment: Shipment): String {
    val sellerEntries = shipment.sellersEntries?.firstOrNull()
    val expressCount = sellerEntries?.expressCount ?: 0
    val expressTitle = sellerEntries?.expressDeliveryTitle
    if (expressCount > 0 && !expressTitle.isNullOrEmpty()) {
        return expressTitle
    }

    return when (type) {
        "EXPRESS" -> nowShipmentText
        else -> shipmentNumberString + getShipmentPosition(shipments, shipment)
    }
}

// just a helper method for dynamic positioning
fun getShipmentPosition(shipments: List<Shipment>, shipment: Shipment): Int {
    return when (shipment.shipmentType ?: return 0) {
        "EXPRESS", "CNC" -> 1
        "STANDARD_NONFOOD", "MARKETPLACE" -> {
            // Example: four shipments, two non-food, target is the second non-food one: 1 + 1 + (4
            // - 2) = 4.
            val standardShipments = shipments.filter { it.isShipmentNonFood }
            val pos = standardShipments.indexOf(shipment)
            1 + pos + (shipments.size - standardShipments.size)
        }
        "STANDARD_FOOD" -> {
            // Returns 1 when no shipment is express or none is food-only; otherwise 2.
            val hasExpress = shipments.firstOrNull { it.isShipmentExpress } == null
            if (hasExpress) return 1
            val hasFood = shipments.firstOrNull { it.isShipmentFoodOnly } == null
            if (hasFood) return 1
            2
        }
        else -> 0
    }
}

/*
 * Turns a shipment list into a flat map with one key per shipment type. Each value is a
 * "present|delivery_fee=amount" string, and only the first shipment of each type counts.
 */
package analytics

import com.jalladex.persistence.data.checkout.shipment.Shipment

fun List<Shipment>.buildShipmentFees(): Map<String, Any> {
    // Used only for CNC, whose fee is always reported as 0 even when that shipment is present.
    fun hasType(type: String) = find { it.shipmentType == type } != null

    val mktFee = find { it.shipmentType == "MARKETPLACE" }
        ?.let { shipment ->
            val deliveryFee = shipment.marketPlaceDeliveryCosts?.let {
                // Takes the first marketplace cost entry; an empty or null list gives the text
                // null, as in "true|delivery_fee=null".
                it.firstOrNull()?.deliveryCost?.value
            }
            "true|delivery_fee=$deliveryFee"
        } ?: "false|delivery_fee=0"

    val cncFee = "${hasType("CNC")}|delivery_fee=0"

    val stdFoodFee = find { it.shipmentType == "STANDARD_FOOD" }
        ?.let { "true|delivery_fee=${it.shipmentDeliveryFee?.value}" }
        ?: "false|delivery_fee=0"

    val stdNonFoodFee = find { it.shipmentType == "STANDARD_NONFOOD" }
        ?.let { "true|delivery_fee=${it.shipmentDeliveryFee?.value}" }
        ?: "false|delivery_fee=0"

    // An EXPRESS shipment with fee value 7.5 gives "true|delivery_fee=7.5"; with no EXPRESS
    // shipment the value is "false|delivery_fee=0".
    val expressFee = find { it.shipmentType == "EXPRESS" }
        ?.let { "true|delivery_fee=${it.shipmentDeliveryFee?.value}" }
        ?: "false|delivery_fee=0"

    return mapOf(
        "shipments_express" to expressFee,
        "shipments_std_food" to stdFoodFee,
        "shipments_std_nonfood" to stdNonFoodFee,
        "shipments_mkt" to mktFee,
        "shipments_cnc" to cncFee
    )
}

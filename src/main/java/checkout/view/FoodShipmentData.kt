package checkout.view

import com.jalladex.persistence.data.checkout.price.CartPrice
import com.jalladex.persistence.data.checkout.shipment.Shipment

/**
 * What the checkout's food shipment card is drawn from: the shipment, its number among
 * shipmentCount, the delivery promise and fee, whether its slot and delivery type can change
 * (with the callbacks that change them), and the shipment's label.
 */
data class FoodShipmentData(
    val shipment: Shipment,
    val shipmentNumber: Int,
    val shipmentCount: Int,
    val onDeliveryTypeChange: (String) -> Unit,
    val onDeliverySlotChange: ((Boolean) -> Unit)?,
    val isDeliverySlotChangeable: Boolean,
    val deliveryPromise: String,
    val deliveryFee: CartPrice?,
    val isMoveToCNCEnabled: Boolean,
    val shipmentCheckout: Boolean?,
    val shipmentName: String?
)

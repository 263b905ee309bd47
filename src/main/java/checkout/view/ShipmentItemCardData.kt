/*
 * Holds what one shipment card shows. The shipment count is text, but the item count is a number.
 * Callbacks are optional and default to null. Cart entry groups and the subtotal are passed
 * explicitly and may be null.
 */
package checkout.view

import com.jalladex.persistence.data.checkout.cart.entry.CartEntryGroup

data class ShipmentItemCardData(
    val isExpressShipment: Boolean,
    val isDeliverySlotChangeable: Boolean = false,
    val shipmentNumber: String,
    val shipmentCount: String,
    val shipmentItemCount: Int,
    val deliveryPromise: String,
    val deliveryFee: String,
    val shipmentName: String? = null,
    val shopName: String? = null,
    val isFBC: Boolean = false,
    val onDeliveryTypeChange: (() -> Unit)? = null,
    val moveToShipmentText: String? = null,
    val onDeliverySlotChange: (() -> Unit)? = null,
    val onFBCInfoClick: ((String, String) -> Unit)? = null,
    val cartEntryGroupList: List<CartEntryGroup>?,
    val subTotal: String?,
)

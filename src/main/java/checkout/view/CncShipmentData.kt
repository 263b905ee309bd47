/*
 * Carries one shipment's display strings and counts, its optional cart entry groups, and optional
 * callbacks for slot and store changes, with data-class equality and copy.
 */
package checkout.view

import com.jalladex.persistence.data.checkout.cart.entry.CartEntryGroup

data class CncShipmentData(
    val deliveryFee: String,
    val shipmentTotalCount: Int,
    val shipmentNumber: String,
    val shipmentItemCount: Int,
    val cncStore: String,
    val deliverySlot: String,
    val onDeliverySlotChange: ((Boolean) -> Unit)?,
    val onStoreChangeClick: (() -> Unit)?,
    val cartEntryGroupList: List<CartEntryGroup>?,
    val subTotal: String?,
    val shipmentName: String?
) {
}

/*
 * Draws the checkout's two kinds of shipment card, one for delivered shipments and one for
 * click-and-collect. Both are built from three private pieces: a header with the shipment's
 * position and an optional title, an item count with optional fee and subtotal lines, and
 * clickable action texts. Most actions appear only when the data carries their callback. The cards
 * keep no state; every change goes back through those callbacks.
 */
package checkout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.util.LocalizedStrings
import com.teldatec.features.cart.R

/**
 * These are the card background, the strip behind an express delivery promise, and the colour used
 * for every action text.
 */
private val cardColor = Color(0xFFF5F7FA)
private val expressColor = Color(0xFFFFE082)
private val actionColor = Color(0xFF1E5BC6)

@Composable
private fun ShipmentHeader(shipmentNumber: String, shipmentCount: String, title: String?) {
    // The label and the position are joined with no space, so the localized shipment label is
    // followed directly by text such as "2/3".
    Text(
        text = "${LocalizedStrings.rememberLocalizedString(R.string.shipment_number)}$shipmentNumber/$shipmentCount",
        fontWeight = FontWeight.Bold,
    )
    if (!title.isNullOrEmpty()) {
        Text(text = title)
    }
}

@Composable
private fun ShipmentTotals(itemCount: Int, deliveryFee: String, subTotal: String?) {
    Text(text = LocalizedStrings.rememberLocalizedFormattedString(R.string.items_count, itemCount))
    // An empty fee string hides the fee line, and a subtotal that is null or empty hides the
    // subtotal line.
    if (deliveryFee.isNotEmpty()) {
        Text(text = "${LocalizedStrings.rememberLocalizedString(R.string.delivery_fee)}: $deliveryFee")
    }
    if (!subTotal.isNullOrEmpty()) {
        Text(text = "${LocalizedStrings.rememberLocalizedString(R.string.shipment_subtotal)}: $subTotal")
    }
}

@Composable
private fun ShipmentAction(text: String, onClick: () -> Unit) {
    Text(
        text = text,
        color = actionColor,
        modifier = Modifier.clickable { onClick() }.padding(vertical = 4.dp),
    )
}

/**
 * One shipment of the checkout: its number among all shipments, its label (or seller), the delivery
 * promise (on a highlighted strip for express), item count, fee and subtotal, and the actions the
 * data carries: moving to another delivery type, changing the slot, the fulfilled-by info.
 */
@Composable
fun ShipmentItemCard(data: ShipmentItemCardData) {
    // The first padding sits outside the background and spaces the cards apart; the second pads
    // the content inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(cardColor, RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        // The shop name is used only when shipmentName is null; an empty shipmentName passes
        // through and hides the title.
        ShipmentHeader(data.shipmentNumber, data.shipmentCount, data.shipmentName ?: data.shopName)
        Spacer(Modifier.height(4.dp))
        Text(
            text = data.deliveryPromise,
            modifier = if (data.isExpressShipment) Modifier.background(expressColor).padding(4.dp) else Modifier,
        )
        ShipmentTotals(data.shipmentItemCount, data.deliveryFee, data.subTotal)
        Row {
            // The slot action needs both the changeable flag and a callback; if either is missing,
            // the action is hidden.
            if (data.isDeliverySlotChangeable) {
                data.onDeliverySlotChange?.let { change ->
                    ShipmentAction(LocalizedStrings.rememberLocalizedString(R.string.change_slot_at_checkout), change)
                }
            }
        }
        // This action is shown whenever the callback exists; a null moveToShipmentText still gives
        // a clickable but empty text.
        data.onDeliveryTypeChange?.let { change ->
            ShipmentAction(data.moveToShipmentText.orEmpty(), change)
        }
        if (data.isFBC) {
            data.onFBCInfoClick?.let { info ->
                val title = LocalizedStrings.rememberLocalizedString(R.string.fulfilled_by_carrefour)
                val text = "${LocalizedStrings.rememberLocalizedString(R.string.sold_and_fulfilled_by)} ${data.shopName.orEmpty()}"
                // The info callback receives the fulfilled-by title and the sold-and-fulfilled-by
                // text followed by the shop name, or by a trailing space when shopName is null.
                ShipmentAction(title) { info(title, text) }
            }
        }
    }
}

/**
 * The click-and-collect shipment: its number, the store and the booked slot, with actions to
 * change the slot, change the store, or move the items back to standard delivery.
 */
@Composable
fun CncShipmentCard(data: CncShipmentData, onMoveToStandard: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(cardColor, RoundedCornerShape(8.dp))
            .padding(12.dp)
    ) {
        ShipmentHeader(data.shipmentNumber, data.shipmentTotalCount.toString(), data.shipmentName)
        Spacer(Modifier.height(4.dp))
        Text(text = data.cncStore, fontWeight = FontWeight.Bold)
        Text(text = data.deliverySlot)
        ShipmentTotals(data.shipmentItemCount, data.deliveryFee, data.subTotal)
        // This card always calls the slot callback with true.
        data.onDeliverySlotChange?.let { change ->
            ShipmentAction(LocalizedStrings.rememberLocalizedString(R.string.change_slot_at_checkout)) { change(true) }
        }
        data.onStoreChangeClick?.let { change ->
            ShipmentAction(LocalizedStrings.rememberLocalizedString(R.string.change_store_oos_title), change)
        }
        // Moving back to standard delivery has no condition, so it is always offered.
        ShipmentAction(LocalizedStrings.rememberLocalizedString(R.string.move_to_standard), onMoveToStandard)
    }
}

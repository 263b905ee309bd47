/*
 * setShipments stores the list together with the order's delivery texts and redraws every row.
 * Each row's view type picks the click-and-collect layout or the standard one, and binding fills
 * the three text views from the item's kind and the stored texts.
 */
package shipment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.api.model.placeorder.TimeSlot

/**
 * The shipments of a placed order on its confirmation: a row each with the shipment's name, when
 * it comes (the express message, the order's time slot, the cart's booked slot for food, else the
 * shipment's own promise) and its item count; a click-and-collect shipment shows its store. A
 * shipment's description whose second line is a link opens through the link listener.
 */
class ShipmentsAdapter : RecyclerView.Adapter<ShipmentsAdapter.ShipmentHolder>() {

    private var shipments: List<ShipmentItem> = emptyList()
    private var expressDeliveryMessage: String? = null
    private var deliverySlot: String = ""
    private var timeSlot: TimeSlot? = null
    private var onLinkClick: ((String, String) -> Unit)? = null

    class ShipmentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.shipment_name)
        val delivery: TextView = view.findViewById(R.id.shipment_delivery)
        val detail: TextView = view.findViewById(R.id.shipment_detail)
    }

    fun setOnLinkClickListener(listener: (String, String) -> Unit) {
        onLinkClick = listener
    }

    /**
     * All four values are replaced together, and every row is rebound, because the delivery texts
     * apply across rows rather than to a single one.
     */
    fun setShipments(shipments: List<ShipmentItem>, expressDeliveryMessage: String?, deliverySlot: String, timeSlot: TimeSlot?) {
        this.shipments = shipments
        this.expressDeliveryMessage = expressDeliveryMessage
        this.deliverySlot = deliverySlot
        this.timeSlot = timeSlot
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = shipments.size

    /**
     * Click-and-collect rows use view type 1 and every other kind uses 0; onCreateViewHolder maps
     * 1 to the layout with the store line.
     */
    override fun getItemViewType(position: Int): Int = if (shipments[position] is ClickAndCollectShipment) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentHolder = ShipmentHolder(
        LayoutInflater.from(parent.context).inflate(
            if (viewType == 1) R.layout.view_order_confirmation_shipment_cnc else R.layout.view_order_confirmation_shipment,
            parent, false,
        )
    )

    override fun onBindViewHolder(holder: ShipmentHolder, position: Int) {
        val item = shipments[position]
        val shipment = item.shipment
        val slot = timeSlot
        holder.name.text = shipment.shipmentName
        // The first matching case wins. An express shipment with a non-empty message shows that
        // message even when a time slot is set, and a time slot overrides both the food slot and
        // the shipment's own promise for all other rows.
        holder.delivery.text = when {
            item is ExpressShipment && !expressDeliveryMessage.isNullOrEmpty() -> expressDeliveryMessage
            // Missing slot parts become empty strings, so a slot without fields still shows its
            // spaces and the dash.
            slot != null -> "${slot.date.orEmpty()} ${slot.startTime.orEmpty()} - ${slot.endTime.orEmpty()}"
            item is FoodOnlyShipment && deliverySlot.isNotEmpty() -> deliverySlot
            else -> shipment.shipmentDeliveryPromiseDate.ifEmpty { shipment.deliveryPromise.orEmpty() }
        }
        holder.detail.text = if (item is ClickAndCollectShipment) {
            shipment.store?.displayName ?: shipment.store?.name.orEmpty()
        } else {
            LocalizedStrings.getLocalizedFormattedString(holder.itemView.context, R.string.items_count, shipment.entries?.size ?: 0)
        }
        val link = shipment.description?.line2
        // The listener is set or cleared on every bind, so a recycled row never keeps the previous
        // shipment's link. Line2 must be a valid URL, and line1 is passed as the second argument.
        holder.itemView.setOnClickListener(
            if (link != null && URLUtil.isValidUrl(link)) View.OnClickListener { onLinkClick?.invoke(link, shipment.description?.line1.orEmpty()) } else null
        )
    }
}

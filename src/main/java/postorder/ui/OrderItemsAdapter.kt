/*
 * Binds a fixed list of order items into RecyclerView rows through a generated binding. Each row
 * works in one of two modes, chosen by whether the adapter was given a single Item. With that Item
 * set, a row shows a price with fallbacks, a styled quantity and a rejected-quantity message, and
 * a tap on an available row reports it to the view model. Without it, the checkbox is disabled and
 * the row shows total, shipped and accepted prices, an out-of-stock message and a quantity
 * formatted with a cancellation flag. The adapter has no method to replace the list.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.postorder.display.formatItemQuantity
import app.postorder.display.formatQuantity
import app.postorder.display.formatRejectedQty
import app.postorder.display.outOfStockMessage
import localization.getLocalizedString
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import language.LanguageProvider
import postorder.ui.binding.OrderItemBinding
import postorder.viewmodel.PostOrderViewModel

/**
 * item is the adapter-level Item that chooses the row mode. It is distinct from the row Item
 * passed to bind, which is why bind reaches it through this@OrderItemsAdapter. A null listener
 * means taps do nothing.
 */
class OrderItemsAdapter(
        private val items: List<Item>,
        private val order: Order,
        private val consignment: Consignment,
        private val listener: PostOrderViewModel?,
        private val item: Item?,
        private val showCheckbox: Boolean) : RecyclerView.Adapter<OrderItemsAdapter.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        return OrderItemViewHolder(OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    inner class OrderItemViewHolder(private val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The context is cached once per holder for the language check and for looking up
         * localized strings.
         */
        private val context = binding.root.context

        fun bind(item: Item) {
            binding.apply {
                setItem(item)
                setShowCheckbox(showCheckbox)
                setCurrency(order.currencyCode)
                // The English name is used when LanguageProvider reports English, otherwise the
                // Arabic one. The value is null if productName is null.
                setProductName(if (LanguageProvider.isEnglish(context)) item.productName?.en else item.productName?.ar)
                setImageUrl(item.imageUrl)
                setAvailable(item.isAvailable)
                // The mode is a constructor value, so every holder of this adapter takes the same
                // branch. A click listener set in this branch is therefore never left behind on a
                // row bound by the other branch.
                if (this@OrderItemsAdapter.item != null) {
                    // Price fallback: with totalPrice 20.0 the row shows 20.0. With totalPrice
                    // null and shippedTotalPrice 12.5 it shows 12.5. With both null it shows 0.0.
                    val tempTotalPrice = if (item.totalPrice != null) {
                        item.totalPrice
                    } else {
                        if (item.shippedTotalPrice != null) {
                            item.shippedTotalPrice
                        } else 0.0
                    }
                    setTotalPrice(tempTotalPrice)
                    quantityText.text = StringUtils2.styleText(formatItemQuantity(item,
                             getLocalizedString(context, R.string.display_quantity_kg), getLocalizedString(context, R.string.consignment_item_quantity_strike), getLocalizedString(context, R.string.consignment_item_quantity)))
                    setStatusMessage(formatRejectedQty(context, item))
                    itemContainer.setOnClickListener {
                        if (item.isAvailable) {
                            // The tapped row item is wrapped in a one-element ItemGroup, and the
                            // adapter-level item is passed alongside the order and consignment.
                            listener?.notifyItemSelected(order, consignment, ItemGroup(mutableListOf(item)), this@OrderItemsAdapter.item)
                        }
                    }
                    // The checkbox is enabled under the same availability rule as the click
                    // handler, so an unavailable row can be neither ticked nor tapped.
                    setCheckboxEnabled(item.isAvailable)
                } else {
                    setCheckboxEnabled(false)
                    // Only the total falls back to 0.0. The shipped and accepted prices are handed
                    // to the binding as they are, possibly null.
                    setTotalPrice(item.totalPrice ?: 0.0)
                    setShippedPrice(item.shippedTotalPrice)
                    setAcceptedPrice(item.acceptedTotalPrice)
                    setStatusMessage(outOfStockMessage(context, item))
                    // The first argument is true only when itemStatus is exactly "CANCELLED", a
                    // case-sensitive match.
                    quantityText.text = formatQuantity(item.itemStatus == "CANCELLED", item.isByWeight,
                            item.minimumOfQuantities(), item.quantity, getLocalizedString(context, R.string.quantity_kg),
                            getLocalizedString(context, R.string.consignment_item_quantity_strike), getLocalizedString(context, R.string.consignment_item_quantity))
                }
            }
        }
    }
}

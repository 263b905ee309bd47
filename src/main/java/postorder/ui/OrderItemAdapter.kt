/*
 * Binds a fixed list of items from one order and consignment into data-binding rows. Every row
 * receives the same order, consignment and view model as its action listener. Quantity and price
 * texts are built in code from localized format strings. Each format is filled with the real value
 * and a zero, and the quantity text also gets an out-of-stock note.
 */
package postorder.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cysanex.base.utils.StringUtils
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Item
import com.teldatec.features.postorder.data.models.orderhistory.Order
import databinding.ItemOrderItemBinding
import app.postorder.display.formatQuantityValue
import language.LanguageProvider
import app.ui.util.LocalizedStrings
import app.checkout.pricing.PriceFormatter
import postorder.viewmodel.PostOrderViewModel

/**
 * The items list is fixed at construction and nothing here replaces it, so new items need a new
 * adapter.
 */
internal class OrderItemAdapter(
    private val items: List<Item>,
    private val order: Order,
    private val consignment: Consignment,
    private val actionListener: PostOrderViewModel?
) :
    RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding =
            ItemOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(private val binding: ItemOrderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item) {
            binding.item = item
            binding.setAvailable(item.isAvailable)
            // A non-English language shows the Arabic name. A missing productName gives null.
            binding.productName =
                if (LanguageProvider.isEnglish(this@ItemViewHolder.context)) item.productName?.en else item.productName?.ar
            binding.imageUrl = item.imageUrl
            // Every row is bound as selectable, whatever the item's availability.
            binding.setSelectable(true)

            binding.order = order
            binding.consignment = consignment
            binding.substitutionList = item.substitutionList
            binding.actionListener = actionListener

            // The result is the HTML-parsed quantity format, a space, then the out-of-stock text.
            // The quantity format's two placeholders get the ordered quantity and then zero, both
            // formatted by isByWeight. The out-of-stock format's placeholder gets the ordered
            // quantity.
            binding.quantityText.text = TextUtils.concat(
                StringUtils.fromHtml(
                    String.format(
                        LocalizedStrings.getLocalizedString(
                            this@ItemViewHolder.context, R.string.consignment_item_quantity_strike
                        ),
                        formatQuantityValue(
                            this@ItemViewHolder.context, item.isByWeight, item.qtyOrdered
                        ),
                        formatQuantityValue(
                            this@ItemViewHolder.context, item.isByWeight, 0.0
                        )
                    )
                ),
                " ",
                String.format(
                    LocalizedStrings.getLocalizedString(
                        this@ItemViewHolder.context, R.string.qty_out_of_stock
                    ),
                    formatQuantityValue(
                        this@ItemViewHolder.context,
                        item.isByWeight,
                        item.qtyOrdered
                    )
                )
            )

            // The price format's two placeholders get the item's total price and then zero, both
            // in the order's currency. A null totalPrice is formatted as 0.0. The result is parsed
            // as HTML.
            binding.priceText.text = StringUtils.fromHtml(
                String.format(
                    LocalizedStrings.getLocalizedString(
                        this@ItemViewHolder.context, R.string.price_strike_currency
                    ),
                    PriceFormatter.formatPrice(
                        this@ItemViewHolder.context,
                        item.totalPrice ?: 0.0,
                        order.currencyCode
                    ),
                    PriceFormatter.formatPrice(
                        this@ItemViewHolder.context,
                        (0.0),
                        order.currencyCode
                    )
                )
            )
        }

        /**
         * This is read from the root view each time, so it follows the view's current context.
         */
        private val context: Context
            get() = binding.root.context
    }
}

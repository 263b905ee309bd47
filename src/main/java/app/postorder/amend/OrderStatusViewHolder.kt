/*
 * Shows a status message for an order that cannot be amended. When isActive is true it passes the
 * packing-started text to the binding's message variable, and otherwise the same-item error text.
 */
package app.postorder.amend

import androidx.recyclerview.widget.RecyclerView
import app.ui.util.LocalizedStrings
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import com.teldatec.features.postorder.R
import postorderbinding.OrderStatusItemBinding

class OrderStatusViewHolder(private val binding: OrderStatusItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: ProductAmendableOrder) {
        val message = if (item.isActive) {
            LocalizedStrings.getLocalizedString(binding.root.context, R.string.order_started_packing)
        } else {
            LocalizedStrings.getLocalizedString(binding.root.context, R.string.same_item_error)
        }
        binding.setMessage(message)

    }
}

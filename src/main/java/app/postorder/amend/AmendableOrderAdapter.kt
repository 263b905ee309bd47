/*
 * Displays amendable orders as two kinds of row and reports which order the user taps.
 * getItemViewType sends orders whose deliveryType is "ERROR" to a status row and all others to a
 * selectable row. onCreateViewHolder inflates the matching binding, and onBindViewHolder passes
 * the order to that holder. Taps on selectable rows reach the OrderSelectionListener as the
 * order's orderID.
 */
package app.postorder.amend

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.product.model.ProductAmendableOrder
import features.postorder.amend.OrderSelectionListener
import postorderbinding.AmendableOrderItemBinding
import postorderbinding.OrderStatusItemBinding

class AmendableOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: OrderSelectionListener? = null
    private var orders: List<ProductAmendableOrder> = ArrayList()

    /**
     * Does nothing while no listener is set; position indexes the current orders list.
     */
    private fun onOrderClick(position: Int, view: View) {
        listener?.onOrderSelected(orders[position].orderID)
    }

    override fun getItemCount(): Int = orders.size

    // 1: status/error row, 0: selectable order row
    override fun getItemViewType(position: Int): Int =
        if (orders[position].deliveryType == "ERROR") {
            1
        } else {
            0
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AmendableOrderViewHolder) {
            holder.bind(orders[position])
            // Set after bind, so it replaces the root click listener that bind installs.
            holder.getBinding().root.setOnClickListener { view -> onOrderClick(position, view) }

        } else if (holder is OrderStatusViewHolder) {
            holder.bind(orders[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == 1) {
            val binding = OrderStatusItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            viewHolder = OrderStatusViewHolder(binding)
        } else {
            val binding = AmendableOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Clips the row's content to its background outline.
            binding.root.setClipToOutline(true)
            viewHolder = AmendableOrderViewHolder(binding)
        }
        return viewHolder
    }


    fun setListener(listener: OrderSelectionListener?) {
        this.listener = listener
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter so the rows are redrawn.
     */
    fun setOrders(orders: List<ProductAmendableOrder>) {
        this.orders = orders
    }
}

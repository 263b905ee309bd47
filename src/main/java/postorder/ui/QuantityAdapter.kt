/*
 * Shows a list of quantity strings, marks as checked the one equal to selectedQty, and passes the
 * tapped string to the callback.
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import postorder.ui.binding.ItemReturnQuantityBinding

class QuantityAdapter(private val items: List<String>,private val callback: OnQuantitySelectedListener,private val selectedQty: String?) : RecyclerView.Adapter<QuantityAdapter.QuantityViewHolder>() {

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: QuantityViewHolder , i: Int) = holder.bind(items[i])
    override fun onCreateViewHolder(parent: ViewGroup , i: Int): QuantityViewHolder {
        val binding = ItemReturnQuantityBinding.inflate(LayoutInflater.from(parent.context) , parent , false)
        return QuantityViewHolder(binding)
    }

    inner class QuantityViewHolder(private val binding: ItemReturnQuantityBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context: Context

        fun bind(qty: String) {
            binding.quantity = qty
            // The check reflects only the selectedQty given at construction; a tap does not move
            // it, and a null selectedQty checks no row since qty is never null.
            binding.checked = qty == selectedQty
            binding.container.setOnClickListener { callback.onQuantitySelected(qty) }
        }

        init {
            context = binding.root.context
        }
    }

    interface OnQuantitySelectedListener {
        fun onQuantitySelected(qty: String?)
    }

}

/*
 * Lists the item groups of one consignment, each row binding its group's items into a nested
 * RecyclerView through data binding. Every row shares the adapter's order, consignment, flags and
 * view model. Taps on a row's header or inside its nested list both reach the view model's
 * notifyItemSelected for that group, but only when the adapter is neither locked nor expanded.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.ItemGroup
import com.teldatec.features.postorder.data.models.orderhistory.Order
import databinding.ItemGroupBinding
import postorder.viewmodel.PostOrderViewModel

class ItemGroupAdapter(
    private val items: List<ItemGroup>,
    private val order: Order,
    private val consignment: Consignment,
    private val actionListener: PostOrderViewModel?,
    private val selectable: Boolean,
    private val locked: Boolean,
    private val expanded: Boolean
) : RecyclerView.Adapter<ItemGroupAdapter.ItemGroupViewHolder>() {

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ItemGroupViewHolder , position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup , viewType: Int): ItemGroupViewHolder {
        val binding = ItemGroupBinding.inflate(LayoutInflater.from(parent.context) , parent , false)
        return ItemGroupViewHolder(binding)
    }

    inner class ItemGroupViewHolder(private val binding: ItemGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Kept so the next bind can detach the listener this holder added; holders are recycled,
         * and without removal each rebind would stack another listener and one tap would report
         * several, possibly stale, groups.
         */
        private var itemTouchListener: RecyclerView.OnItemTouchListener? = null

        fun bind(item: ItemGroup) {
            itemTouchListener?.let { binding.rvItems.removeOnItemTouchListener(it) }
            itemTouchListener = null
            // Empty groups bind nothing more, though the old touch listener has already been
            // dropped above.
            if(item.items.isEmpty()) return
            // The first item alone decides the checkbox: it shows when that item has a bundleId.
            binding.showCheckbox = item.items.first().bundleId != null
            binding.order = this@ItemGroupAdapter.order
            binding.items = item.items
            binding.consignment = this@ItemGroupAdapter.consignment
            binding.actionListener = this@ItemGroupAdapter.actionListener
            binding.selectable = this@ItemGroupAdapter.selectable
            binding.locked = this@ItemGroupAdapter.locked
            // Editable uses the same condition notifyListener checks, so rows look editable
            // exactly when taps are reported.
            binding.editable = !locked && !expanded
            binding.itemHeader.setOnClickListener {
                notifyListener(item , order , consignment , expanded, locked)
            }
            val listener = object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(rv: RecyclerView , e: MotionEvent): Boolean {
                    // Reports on finger lift inside the nested list but always returns false, so
                    // touches are never intercepted and the nested items still receive them.
                    if(e.action == MotionEvent.ACTION_UP) {
                        notifyListener(item , order , consignment , expanded, locked)
                    } else return false
                    return false
                }
            }
            itemTouchListener = listener
            binding.rvItems.addOnItemTouchListener(listener)
        }

        /**
         * The parameters shadow the adapter's properties and callers pass those same values; the
         * last argument to notifyItemSelected is always null from here.
         */
        private fun notifyListener(group: ItemGroup , order: Order , consignment: Consignment , expand: Boolean, locked: Boolean) {
            if(!locked && !expand) actionListener?.notifyItemSelected(order , consignment , group , null)
        }
    }

}

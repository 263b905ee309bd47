/*
 * Shows an array of quantity strings as rows and lets the user pick one, reporting each pick to
 * QuantityListener. onCreateViewHolder rebuilds the per-row selected flags from selectedQuantity
 * and attaches a shared click handler. onBindViewHolder draws each row with its flag and stores
 * its position in the row view's tag. On a click, the handler reads that tag, clears the old row,
 * marks the new one, redraws both and then notifies the listener.
 */
package quantity.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.QuantityItemBinding
import scanning.ui.QuantityViewHolder

internal class QuantityAdapter(
    private val quantityList: Array<String>,
    private var selectedQuantity: String?,
    private val quantitySelectListener: QuantityListener,
) : RecyclerView.Adapter<QuantityViewHolder>() {

    /**
     * Holds one flag per entry of quantityList and stays null until the first view holder is
     * created.
     */
    private var selectedStates: ArrayList<Boolean>? = null
    /**
     * Starts at 0 even when no entry matches selectedQuantity, so the first click clears row 0's
     * flag and redraws that row.
     */
    private var selectedIndex: Int = 0

    /**
     * Example: with rows "1","2","3" and "2" selected (index 1), tapping row 2 clears flag 1,
     * redraws row 1, sets flag 2, sets selectedQuantity to "3", redraws row 2 and calls the
     * listener with ("3", 2).
     */
    private fun onItemClick(v: View) {
        // The tag is the position written in onBindViewHolder, so this relies on the row having
        // been bound before it is clicked.
        val p = v.tag as Int
        if (selectedIndex >= 0) {
            selectedStates?.set(selectedIndex, false)
            notifyItemChanged(selectedIndex)
        }
        selectedIndex = p
        selectedStates?.set(selectedIndex, true)
        selectedQuantity = quantityList[selectedIndex]
        notifyItemChanged(selectedIndex)
        quantitySelectListener.onQuantitySelected(quantityList[selectedIndex], selectedIndex)
    }

    override fun getItemCount(): Int {
        return quantityList.size
    }

    override fun onBindViewHolder(viewHolder: QuantityViewHolder, position: Int) {
        val item = quantityList[position]
        val selected = selectedStates?.get(position)
        viewHolder.updateQuantity(item, selected)
        val itemView = viewHolder.binding.root
        // Rewritten on every bind because holders are recycled across positions, and the shared
        // click handler reads it to find the row.
        itemView.tag = position

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuantityViewHolder {

        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = QuantityItemBinding.inflate(inflater, viewGroup, false)
        val holder = QuantityViewHolder(binding)

        // Rebuilt on every holder creation from the latest selectedQuantity. If several entries
        // equal it, all are flagged and selectedIndex ends on the last of them.
        selectedStates = ArrayList()
        quantityList.indices.forEach {
            selectedStates?.add(quantityList[it] == selectedQuantity)
            if (quantityList[it] == selectedQuantity) selectedIndex = it
        }
        val itemView = holder.binding.root
        // Attached once per holder; the row is identified at click time from the tag, not captured
        // here.
        itemView.setOnClickListener(::onItemClick)
        return holder
    }

    interface QuantityListener {

        fun onQuantitySelected(quantity: String, position: Int)
    }
}

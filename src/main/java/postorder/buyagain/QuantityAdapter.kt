/*
 * Renders quantity strings as a single-choice picker and forwards the tapped value to a
 * PickerListener. The item whose number equals initialQuantity starts out marked. Each row's
 * position is stored in its root view tag at bind time, and onItemClicked reads it back. Selection
 * flags live in selectedStates and are redrawn through notifyItemChanged.
 */
package postorder.buyagain

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.picker.PickerListener
import cart.ui.QuantityViewHolder
import databinding.QuantityItemBinding

class QuantityAdapter internal constructor(
    private var quantityList: Array<String?>,
    private var unit: String?,
    private var initialQuantity: String?,
    private var quantitySelectListner: PickerListener,
    private var step: Double?,
    private var hint: String?
) : RecyclerView.Adapter<QuantityViewHolder>() {

    /**
     * One flag per entry in quantityList, indexed by position; filled in onCreateViewHolder.
     */
    private var selectedStates: ArrayList<Boolean>? = null
    private var selectedPosition = 0
    override fun getItemCount ()= quantityList.size

    override fun onBindViewHolder(viewHolder: QuantityViewHolder, position: Int) {
        val isSelected = selectedStates?.get(position)
        viewHolder.bind(quantityList[position], isSelected, unit, step, hint)
        viewHolder.binding.root.tag = position
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuantityViewHolder {
        val binding: QuantityItemBinding =
            QuantityItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val holder = QuantityViewHolder(binding)
        // Rebuilt on every holder creation from initialQuantity, which onItemClicked updates, so
        // later rebuilds mark the last pick. Values match numerically, so "2" marks a "2.0"
        // initial quantity. If several match, selectedPosition ends at the last of them.
        selectedStates = ArrayList()
        for (i in quantityList.indices) {
            val isSelected = quantityList[i]?.toDouble() == initialQuantity?.toDouble()
            selectedStates?.add(isSelected)
            if (isSelected) {
                selectedPosition = i
            }
        }
        holder.binding.root.setOnClickListener { view -> onItemClicked(view) }

        return holder
    }

    /**
     * onClick event of each item in the picker
     * @param view: click event view
     */
    private fun onItemClicked(view: View) {
        // The tag was written in onBindViewHolder, so it holds the position of the row's latest
        // bind.
        val position = view.tag as Int
        // Unmarks and redraws the previous choice before marking the tapped row.
        if (selectedPosition >= 0) {
            selectedStates?.set(selectedPosition, false)
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        selectedStates?.set(position, true)
        initialQuantity = quantityList[position]
        notifyItemChanged(position)
        // A null entry is reported as "1.0".
        quantitySelectListner.onPickerResult(quantityList[position] ?: "1.0", position, null)
    }
}

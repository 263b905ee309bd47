/*
 * Lists quantity options for a picker, marks one as selected and reports taps to a PickerListener.
 * Selection is held in a parallel list of flags plus the selected and previous positions. Creating
 * a holder rebuilds the flags from selectedQuantity, binding tags each row with its position, and
 * a tap reads that tag to move the selection.
 */
package cart.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.picker.PickerListener
import databinding.QuantityItemBinding

/**
 * @desc Adapter for Quantity RecyclerView
 */
class QuantityAdapter(private val quantityList: Array<String?>,
                      private val unit: String?,
                      private var selectedQuantity: String?,
                      private val quantitySelectListner: PickerListener,
                      private val price: Double?,
                      private val currency: String?
) : RecyclerView.Adapter<QuantityViewHolder>() {
    private var selectionStates: ArrayList<Boolean>? = null
    private var selectedPosition = 0
    private var previousPosition = 0

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): QuantityViewHolder {
        val itemBinding = QuantityItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        val holder = QuantityViewHolder(itemBinding)
        selectionStates = ArrayList()
        for (i in quantityList.indices) {
            // Values are compared as numbers, so "2" and "2.0" both match; each non-null entry
            // must parse as a double.
            val isSelected = quantityList[i]?.toDouble() == selectedQuantity?.toDouble()
            selectionStates?.add(isSelected)
            if (isSelected) {
                selectedPosition = i
            }
        }
        holder.binding.root.setOnClickListener { view -> onQuantityClicked(view) }
        return holder
    }

    override fun onBindViewHolder(viewHolder: QuantityViewHolder, position: Int) {
        val quant = quantityList[position]
        viewHolder.bind(quant, selectionStates?.get(position), unit, price, currency)
        // The tag is the only link from a clicked view back to its position.
        viewHolder.binding.root.tag = position
    }

    private fun onQuantityClicked(view: View) {
        val position = view.tag as Int
        if (selectedPosition >= 0) {
            selectionStates?.set(selectedPosition, false)
            notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        selectionStates?.set(position, true)
        selectedQuantity = quantityList[position]
        notifyItemChanged(position)
        // Reports the new quantity, or "1.0" for a null item, along with its position and the
        // previously reported quantity, or an empty string if that is null.
        quantitySelectListner.onPickerResult(quantityList[position] ?: "1.0", position, quantityList[previousPosition].orEmpty())
        previousPosition = position
    }

    override fun getItemCount(): Int {
        return quantityList.size
    }
}

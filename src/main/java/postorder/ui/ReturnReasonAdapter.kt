/*
 * Shows return reasons as a single-choice list, with the choice kept in each reason's mutable
 * selected flag. Tapping a row moves the flag and redraws the old and new rows. It then reports
 * the chosen reason to the listener. The selected row gets a highlight color and the others are
 * black.
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.landeria.R
import com.teldatec.features.postorder.data.models.returncreation.ReturnReason
import postorder.ui.binding.LayoutReturnReasonItemBinding

class ReturnReasonAdapter(
    private val reasons: List<ReturnReason>, val listener: OnReasonSelectedListener?
) : RecyclerView.Adapter<ReturnReasonAdapter.ReasonViewHolder>() {

    fun interface OnReasonSelectedListener {
        fun onReasonSelected(reason: ReturnReason?)
    }

    /**
     * Calls notifyItemChanged once for each given position, in order.
     */
    fun refreshItems(vararg itemsPositions: Int) {
        itemsPositions.forEach { pos ->
            this.notifyItemChanged(pos)
        }
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        holder.bind(reasons[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        val binding = LayoutReturnReasonItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReasonViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return reasons.size
    }

    inner class ReasonViewHolder(private val binding: LayoutReturnReasonItemBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        fun bind(reason: ReturnReason, position: Int) {
            binding.reasonCode = reason.reasonCode
            binding.reasonName = reason.reasonName

            // The color is set in both branches so a recycled row never keeps the previous row's
            // highlight.
            if (reason.selected) binding.reasonLabel.setTextColor(ContextCompat.getColor(context, R.color.color0B5AA6)) else binding.reasonLabel.setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )

            // The listener keeps the position and reason from this bind, and a new bind replaces
            // it.
            binding.reasonLabel.setOnClickListener { view: View ->
                onItemClick(this@ReturnReasonAdapter, position, reason, view)
            }

        }

        private fun onItemClick(adapter: ReturnReasonAdapter, pos: Int, reason: ReturnReason, view: View) {
            val currSelectedPosition = adapter.reasons.indexOfFirst {
                it.selected
            }
            // Tapping the already-selected row does nothing and does not call the listener.
            if (pos == currSelectedPosition) return

            adapter.reasons.firstOrNull {
                it.selected
            }?.apply {
                this.selected = false
            }

            // The reason is matched by code, so with duplicate codes the first match gets the
            // flag.
            adapter.reasons.firstOrNull {
                it.reasonCode == reason.reasonCode
            }?.apply {
                this.selected = true
            }

            // Both the previously selected row and the tapped row are redrawn so their colors
            // follow the new flags.
            adapter.refreshItems(currSelectedPosition, pos)

            adapter.listener?.onReasonSelected(reason)
        }


        /**
         * This is captured once when the holder is created, unlike the getter used by the other
         * adapters.
         */
        private val context: Context = binding.root.context


    }
}

/*
 * Lists key/value information pairs and shows either all of them or only the first visibleLimit
 * rows. getItemCount decides how many rows RecyclerView asks for. toggleExpanded and
 * setVisibleLimit change that count and redraw, while collapse only resets the flag. Values render
 * as HTML, with the raw text as a fallback.
 */
package app.pdp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.feature.pdp.R
import com.jalladex.carrefouruae.feature.pdp.presentation.customview.PdpInformationView
import databinding.ItemInformationBinding
import text.setHtmlText

class InformationAdapter(
    private val items: List<PdpInformationView.InformationPair>,
) : RecyclerView.Adapter<InformationAdapter.InformationViewHolder>() {

    /**
     * Number of rows shown while collapsed, 2 until setVisibleLimit changes it.
     */
    private var visibleLimit: Int = 2
    private var expanded: Boolean = false

    private fun smallerOf(first: Int, second: Int): Int {
        if (first < second) {
            return first
        }
        return second
    }

    override fun onBindViewHolder(holder: InformationViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InformationViewHolder {
        val binding =
            DataBindingUtil.inflate<ItemInformationBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_information,
                parent,
                false,
            )
        return InformationViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Example: with 5 items and limit 2, collapsed shows 2 and expanded shows 5. With 1 item,
        // collapsed shows 1, so the limit never requests rows that do not exist.
        return if (expanded) items.size else smallerOf(items.size, visibleLimit)
    }

    fun toggleExpanded() {
        expanded = !expanded
        notifyDataSetChanged()
    }

    fun setVisibleLimit(limit: Int) {
        visibleLimit = limit
        notifyDataSetChanged()
    }

    fun collapse() {
        // Unlike toggleExpanded, this does not notify the adapter, so the row count changes only
        // on the next refresh.
        expanded = false
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * View holder implementation for displaying information items.
     */
    inner class InformationViewHolder(val binding: ItemInformationBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PdpInformationView.InformationPair) {
            binding.tvKey.text = item.key
            if (item.value.isNotEmpty()) {
                binding.tvValue.visibility = View.VISIBLE
                binding.tvValue.setHtmlText(item.value)
                // If the HTML rendering leaves the view empty, the raw value is shown instead, so
                // a non-empty value is not left blank.
                if (binding.tvValue.text.isNullOrEmpty()) {
                    binding.tvValue.text = item.value
                }
            } else {
                binding.tvValue.visibility = View.GONE
            }
        }
    }
}

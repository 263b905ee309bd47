/*
 * Shows a row of single-choice filter chips built from a list of SelectableOption items, with the
 * selection state stored in the options themselves. Tapping a chip clears every option, selects
 * the tapped one and redraws all rows so backgrounds and text weights follow the flags. It then
 * passes the option's name to the optional callback and scrolls the tapped chip to the centre. The
 * RecyclerView is stored when the adapter is attached, because centring needs its width and its
 * LinearLayoutManager.
 */
package app.cms.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.components.R

class QuickFilterAdapter(private var quickFilterList: List<SelectableOption<*>>, private val onFilterClick: ((String) -> Unit)?) : RecyclerView.Adapter<QuickFilterAdapter.QuickFilterViewHolder>() {


    /**
     * Set in onAttachedToRecyclerView and null before that, in which case centring does nothing.
     */
    var recyclerView: RecyclerView? = null
        private set

    inner class QuickFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val CardView: CardView = itemView.requireViewById(com.jalladex.carrefouruae.R.id.card_view)

        private val QuickFilterTextView: AppCompatTextView = itemView.requireViewById(R.id.tv_filter_name)
        /**
         * Both branches set the background and the weight, so a recycled holder never keeps the
         * style of its previous option.
         */
        fun bind(currFilter: SelectableOption<*>, onFilterClick: ((String) -> Unit)?) {
            val filterName = currFilter.getName()
            QuickFilterTextView.text = filterName
            if (currFilter.isSelected()) {
                CardView.setBackgroundResource(com.jalladex.carrefouruae.landeria.R.drawable.rr_filter_rounded_corner_selected_grey)
                QuickFilterTextView.setTypeface(QuickFilterTextView.typeface, Typeface.BOLD)

            } else {
                CardView.setBackgroundResource(com.jalladex.carrefouruae.R.drawable.filter_rounded_corner_grey)
                QuickFilterTextView.setTypeface(QuickFilterTextView.typeface, Typeface.NORMAL)

            }
            QuickFilterTextView.setOnClickListener {
                quickFilterList.map { it.setSelected(false) }
                currFilter.setSelected(true)
                notifyDataSetChanged()
                onFilterClick?.invoke(filterName)
                centerItem(itemView)
            }
        }

        // Scrolls the list so that the given item ends up horizontally centred
        private fun centerItem(view: View) {
            // Posted so the position and widths are read after the click has finished and the
            // requested redraw has been queued.
            recyclerView?.post {
                recyclerView?.let { rv ->
                    val position = rv.getChildLayoutPosition(view)
                    // For example, a 1080 px list and a 200 px chip give an offset of 440, which
                    // puts the chip's centre at 540.
                    val paddingStart = rv.width / 2 - view.width / 2
                    val lm = rv.layoutManager as LinearLayoutManager
                    lm.scrollToPositionWithOffset(position, paddingStart)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickFilterViewHolder {
        return QuickFilterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_rr_carosel_filter_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: QuickFilterViewHolder, position: Int) {
        holder.bind(quickFilterList[position], onFilterClick)
    }

    override fun getItemCount(): Int = quickFilterList.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Replaces the whole list and redraws every row without calling the click callback.
     */
    fun updateQuickFilterList(quickFilterList: List<SelectableOption<*>>) {
        this.quickFilterList = quickFilterList
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Keep no recycled views of type 0 in the pool
        recyclerView.recycledViewPool.setMaxRecycledViews(0, 0)

        super.onAttachedToRecyclerView(recyclerView)
    }
}

package ui.adapter

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import model.FilterDataItems

/**
 * The options of a sort or filter sheet, one checkable row each, the checked one being the
 * current choice. A tap reports the row's position and text to the listener.
 */
class SortAdapter(
    private var sortList: ArrayList<FilterDataItems>,
    private val listener: SortListener
) : RecyclerView.Adapter<SortAdapter.SortViewHolder>() {

    interface SortListener {
        fun onSortSelected(position: Int, filterItemType: String)
    }

    class SortViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        val textView = CheckedTextView(parent.context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setCheckMarkDrawable(android.R.drawable.btn_radio)
        return SortViewHolder(textView)
    }

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        val item = sortList[position]
        holder.textView.text = item.filterDataItems
        holder.textView.isChecked = item.checked
        holder.textView.setOnClickListener {
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                listener.onSortSelected(adapterPosition, sortList[adapterPosition].filterDataItems)
            }
        }
    }

    override fun getItemCount(): Int = sortList.size

    /** Shows [list] in place of the current options. */
    fun updateSortList(list: ArrayList<FilterDataItems>) {
        sortList = list
        notifyDataSetChanged()
    }
}

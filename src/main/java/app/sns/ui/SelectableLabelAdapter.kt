/*
 * Feeds a shared list of LabelModel into a RecyclerView of clickable labels. Each row's selected
 * state comes from the model's isSelected flag. After a click, the view holder reports the row
 * position, the adapter clears the flag on every other item and then rebinds all rows.
 */
package app.sns.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R

/**
 * items is mutated in place through isSelected, so the caller's list sees every selection change.
 */
class SelectableLabelAdapter(
    private val inflater: LayoutInflater,
    val items: List<LabelModel>,
    private val onLabelSelected: (LabelModel) -> Unit,
    private val labelStartMargin: Int,
    private val labelEndMargin: Int,
    private val roundedBackground: Boolean
) : RecyclerView.Adapter<SelectableLabelViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SelectableLabelViewHolder, position: Int) {
        // The trailing lambda receives the clicked position, and it is the only code that clears
        // the other items' flags.
        holder.bind(
            items[position],
            items[position].isSelected,
            onLabelSelected
        ) {
            // Only the clicked position stays selected
            items.forEachIndexed { index, _ ->
                items[index].isSelected = it == index
            }
            // All rows are rebound so that each label's enabled state and color match the new
            // flags. If the position is -1, no index matches and every item ends unselected.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableLabelViewHolder {
        val view = inflater.inflate(R.layout.selectable_label_item_view, parent, false)
        return SelectableLabelViewHolder(view, labelStartMargin, labelEndMargin, roundedBackground)
    }
}

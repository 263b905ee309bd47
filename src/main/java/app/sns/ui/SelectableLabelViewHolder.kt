/*
 * Binds one LabelModel into a text label and shows its selected state. A selected label is
 * disabled and drawn in a different text color. A click first marks the model selected, then
 * reports the model to the caller. Last, it passes the row's adapter position back so the adapter
 * can clear the other rows.
 */
package app.sns.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.carrefouruae.R
import com.jalladex.carrefouruae.app.base.setHeight
import com.jalladex.carrefouruae.app.base.setWidth
import com.cysanex.base.R as BaseR

class SelectableLabelViewHolder(
    root: View,
    private val startMargin: Int,
    private val endMargin: Int,
    private val roundedBackground: Boolean
) : RecyclerView.ViewHolder(root) {

    private val label: TextView = itemView.requireViewById(R.id.selectableButton)

    init {
        // startMargin is applied as the row width and endMargin as its height. A zero value leaves
        // the inflated size unchanged.
        if (startMargin != 0) itemView.setWidth(startMargin)
        if (endMargin != 0) itemView.setHeight(endMargin)

        if (roundedBackground)
            label.background = ContextCompat.getDrawable(root.context, R.drawable.selectable_label_bg_rounded)
    }

    fun bind(model: LabelModel, selected: Boolean, onLabelSelected: (LabelModel) -> Unit, onSelectUpdateRecycler: (Int) -> Unit) {
        // Disabling the selected label keeps it from being clicked again while it stays selected.
        label.isEnabled = !selected

        label.text = model.label

        if (selected) {
            label.setTextColor(ContextCompat.getColor(label.context, R.color.color1A4F9B))
        } else {
            label.setTextColor(ContextCompat.getColor(label.context, BaseR.color.black))
        }

        // The listener is replaced on every bind, so a recycled holder always acts on the model it
        // currently shows.
        label.setOnClickListener {
            model.isSelected = true

            onLabelSelected(model)
            onSelectUpdateRecycler(bindingAdapterPosition)
        }
    }
}

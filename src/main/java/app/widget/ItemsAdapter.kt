package app.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the list an adapter over [items]: each row's view comes from [createView] (by view type)
 * and is bound by [bindView] with its position; [itemId] names a row, so rows keep stable ids.
 */
fun <T, V : View> RecyclerView.setupItemsAdapter(
    items: List<T>,
    itemId: (Int) -> String,
    createView: (Int) -> V,
    bindView: (V, Int) -> Unit,
) {
    adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        init {
            setHasStableIds(true)
        }

        override fun getItemCount(): Int = items.size

        override fun getItemId(position: Int): Long = itemId(position).hashCode().toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(createView(viewType)) {}

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindView(holder.itemView as V, position)
        }
    }
}

package app.adapter.delegate

import androidx.recyclerview.widget.RecyclerView

/**
 * A delegate of a list adapter that works on one item at a time: the manager asks it whether it
 * takes the item at a position and has it bind that item, rather than the whole list.
 */
abstract class AdapterDelegate : com.hannesdorfmann.adapterdelegates4.AdapterDelegate<List<Any?>>() {

    abstract fun isForViewType(item: Any, items: MutableList<*>, position: Int): Boolean

    abstract fun onBindViewHolder(item: Any, viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any?>)

    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        val item = items[position] ?: return false
        return isForViewType(item, items.toMutableList(), position)
    }

    override fun onBindViewHolder(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        onBindViewHolder(items[position] ?: return, holder, payloads.toMutableList<Any?>())
    }
}

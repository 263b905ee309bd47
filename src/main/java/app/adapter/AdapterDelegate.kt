package app.adapter

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * A delegate for one kind of item of a [BaseListAdapter]: it says which items it takes, makes
 * their view holders and binds an item to its holder.
 */
abstract class AdapterDelegate<T, VH : RecyclerView.ViewHolder> : AbsListItemAdapterDelegate<T, T, VH>() {

    abstract fun bindItem(item: T, viewHolder: VH, payloads: List<*>)

    final override fun onBindViewHolder(item: T & Any, holder: VH, payloads: MutableList<Any>) {
        bindItem(item, holder, payloads)
    }
}

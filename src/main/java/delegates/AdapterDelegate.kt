package delegates

import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

/**
 * A delegate for one kind of row of a [DelegateAdapter]: it says which items it takes
 * ([matchesItem]), makes their view holders and binds an item to its holder ([bindItem]).
 */
abstract class AdapterDelegate<T, VH : RecyclerView.ViewHolder> : AbsListItemAdapterDelegate<T, T, VH>() {

    abstract fun matchesItem(item: T, items: List<T>, position: Int): Boolean

    abstract fun bindItem(item: T, viewHolder: VH, payloads: List<Any>)

    final override fun isForViewType(item: T & Any, items: MutableList<T>, position: Int): Boolean =
        matchesItem(item, items, position)

    final override fun onBindViewHolder(item: T & Any, holder: VH, payloads: MutableList<Any>) {
        bindItem(item, holder, payloads)
    }
}

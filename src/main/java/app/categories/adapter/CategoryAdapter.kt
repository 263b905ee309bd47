/*
 * Shows several item groups as one flat RecyclerView list. A flat position is mapped to a row by
 * walking the groups in order and subtracting each group's count. A change a group reports is
 * moved to flat positions by adding that group's start offset. The adapter registers itself as
 * observer on the groups it holds and unregisters from them before they are cleared or replaced.
 * View holders are built from any row of the requested view type, and each row gives its own grid
 * span size.
 */
package app.categories.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.DataChangeNotifier
import app.list.ItemAdapter
import app.list.ItemClickListener
import app.list.ItemListObserver
import app.list.item.ListItem
import ui.holder.ComponentViewHolder

/**
 * The categories menu's adapter: it shows a list of item groups (sections that open and close,
 * and plain rows) as one flat list, and follows the groups' changes.
 */
class CategoryAdapter : RecyclerView.Adapter<ComponentViewHolder>(), ItemListObserver {

    private val groups = ArrayList<ItemAdapter>()
    private var onItemClickListener: ItemClickListener? = null
    private var spanCount = 1
    /**
     * Caches the row last asked for its view type, so that itemForViewType can often skip its
     * scan.
     */
    private var lastItemForViewType: ListItem<*>? = null

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // A position with no row gets the full width, spanCount, so the lookup never throws.
        override fun getSpanSize(position: Int): Int = try {
            getItem(position).getSpanSize(spanCount, position)
        } catch (e: IndexOutOfBoundsException) {
            spanCount
        }
    }

    fun setOnItemClickListener(listener: ItemClickListener?) {
        onItemClickListener = listener
    }

    fun setSpanCount(spanCount: Int) {
        this.spanCount = spanCount
    }

    fun getSpanCount(): Int = spanCount

    fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = spanSizeLookup

    fun getGroupCount(): Int = groups.size

    fun getTopLevelGroup(position: Int): ItemAdapter = groups[position]

    /**
     * The top-level group that holds the given row.
     */
    fun getGroup(item: ListItem<*>): ItemAdapter {
        for (group in groups) {
            if (group.indexOf(item) >= 0) return group
        }
        // Rows are found through each group's indexOf, so a row held by no group ends here.
        throw IndexOutOfBoundsException("Item is not in the adapter")
    }

    fun clear() {
        for (group in groups) group.unregisterObserver(this)
        groups.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces the groups with newGroups, dispatching the row changes found by comparing the old
     * and new rows, then tells notifier.
     */
    fun updateAsync(newGroups: List<ItemAdapter>, notifier: DataChangeNotifier?) {
        // Both snapshots are taken before groups is replaced, because the old rows can only be
        // read from the current groups.
        val oldItems = flatItems(groups)
        val newItems = flatItems(newGroups)
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size
            override fun getNewListSize(): Int = newItems.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                newItems[newItemPosition].isSameAs(oldItems[oldItemPosition])
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                newItems[newItemPosition].hasSameContentAs(oldItems[oldItemPosition])
        })
        for (group in groups) group.unregisterObserver(this)
        // Groups are swapped before the diff is dispatched, so getItemCount and getItem already
        // give the new rows when RecyclerView handles the notifications.
        groups.clear()
        groups.addAll(newGroups)
        for (group in groups) group.registerObserver(this)
        diff.dispatchUpdatesTo(this)
        notifier?.notifyDataChanged()
    }

    private fun flatItems(list: List<ItemAdapter>): List<ListItem<*>> {
        val items = ArrayList<ListItem<*>>()
        for (group in list) {
            for (i in 0 until group.getCount()) items.add(group.getItem(i))
        }
        return items
    }

    fun getItem(position: Int): ListItem<*> {
        // For example, with groups of 3 and 2 rows, position 4 skips the first group (4 is not
        // below 3, start becomes 3) and gives row 1 of the second group.
        var start = 0
        for (group in groups) {
            val count = group.getCount()
            if (position < start + count) return group.getItem(position - start)
            start += count
        }
        throw IndexOutOfBoundsException("Wanted item at position $position but there are only $start items")
    }

    private fun startOf(adapter: ItemAdapter): Int {
        var start = 0
        for (group in groups) {
            if (group === adapter) return start
            start += group.getCount()
        }
        // -1 means the adapter is not one of the held groups; the change callbacks below then
        // notify nothing.
        return -1
    }

    override fun getItemCount(): Int = groups.sumOf { it.getCount() }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewType = item
        return item.getViewType()
    }

    private fun itemForViewType(viewType: Int): ListItem<*> {
        // The cached row is reused only if its view type still matches. Otherwise the first row of
        // that type is used, and a type that no row has is an error.
        lastItemForViewType?.let { if (it.getViewType() == viewType) return it }
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item.getViewType() == viewType) return item
        }
        throw IllegalStateException("Could not find a row for view type $viewType")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComponentViewHolder {
        val item = itemForViewType(viewType)
        val itemView = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        return item.createViewHolder(itemView)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ComponentViewHolder, position: Int) {
        val item = getItem(position) as ListItem<ComponentViewHolder>
        item.bind(holder, position, onItemClickListener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: ComponentViewHolder) {
        // Holders with no item, or with an item that is not a ListItem, are skipped.
        val item = holder.getItem() as? ListItem<ComponentViewHolder> ?: return
        item.unbind(holder)
    }

    override fun onItemInserted(adapter: ItemAdapter, position: Int, count: Int) {
        // For example, a group starting at flat position 5 that inserts 2 rows at its position 1
        // notifies an insert of 2 at position 6.
        val start = startOf(adapter)
        if (start >= 0) notifyItemRangeInserted(start + position, count)
    }

    override fun onItemChanged(adapter: ItemAdapter, position: Int, count: Int) {
        val start = startOf(adapter)
        if (start >= 0) notifyItemRangeChanged(start + position, count)
    }

    override fun onItemRemoved(adapter: ItemAdapter, position: Int) {
        val start = startOf(adapter)
        // Each removal callback stands for one row only, so a single flat position is notified.
        if (start >= 0) notifyItemRemoved(start + position)
    }
}

/*
 * Presents a header row and, while expanded, the rows of every child adapter as one flat adapter.
 * Expansion is ItemEvent's isSelected, and toggle() tells the single registered observer to insert
 * or remove all child rows. Children report to this group, which shifts their positions by their
 * offset in the section before passing them on, and drops them while collapsed.
 */
package com.jalladex.cms.feature.base.group.view

import app.list.ItemAdapter
import app.list.ItemListObserver
import app.list.item.ListItem
import app.ui.events.ItemEvent

/**
 * A section of a list: a header row and the groups under it, shown only while the section is
 * open. Toggling it inserts or removes the children's rows.
 */
class SectionGroup(private val header: ListItem<*>) : ItemEvent(), ItemAdapter, ItemListObserver {

    /**
     * Children keep insertion order, and that order fixes where each child's rows sit below the
     * header.
     */
    private val children = ArrayList<ItemAdapter>()
    /**
     * Only one observer is held, so registering another replaces it.
     */
    private var observer: ItemListObserver? = null

    init {
        header.registerObserver(this)
    }

    fun isExpanded(): Boolean = isSelected

    fun getHeaderItem(): ListItem<*> = header

    fun getChildren(): List<ItemAdapter> = children

    fun add(group: ItemAdapter) {
        // Read before adding, so when expanded the new rows start right after the existing ones.
        // When collapsed, nothing is announced.
        val start = getCount()
        group.registerObserver(this)
        children.add(group)
        if (isExpanded()) observer?.onItemInserted(this, start, group.getCount())
    }

    fun addAll(groups: Collection<ItemAdapter>) {
        // An empty collection returns early, so no zero-row insert is announced.
        if (groups.isEmpty()) return
        val start = getCount()
        var count = 0
        for (group in groups) {
            group.registerObserver(this)
            children.add(group)
            count += group.getCount()
        }
        if (isExpanded()) observer?.onItemInserted(this, start, count)
    }

    override fun toggle() {
        // Child rows are counted whether or not the section is open, so one count serves both
        // directions. Example: children of 2 and 3 rows give 5. Expanding inserts 5 rows at
        // position 1, and collapsing removes position 1 five times, because each removal shifts
        // the next row up.
        val childCount = childItemCount()
        super.toggle()
        if (childCount > 0) {
            if (isExpanded()) observer?.onItemInserted(this, 1, childCount)
            else repeat(childCount) { observer?.onItemRemoved(this, 1) }
        }
    }

    private fun childItemCount(): Int = children.sumOf { it.getCount() }

    override fun getCount(): Int = 1 + if (isExpanded()) childItemCount() else 0

    override fun getItem(position: Int): ListItem<*> {
        if (position == 0) return header
        var start = 1
        if (isExpanded()) {
            for (child in children) {
                val count = child.getCount()
                // Example, expanded, with children of 2 and 3 rows: position 4 lies past the first
                // child's rows 1 to 2, so it maps to row 1 of the second child.
                if (position < start + count) return child.getItem(position - start)
                start += count
            }
        }
        throw IndexOutOfBoundsException("Wanted item at position $position but there are only ${getCount()} items")
    }

    override fun indexOf(item: ListItem<*>): Int {
        if (item === header) return 0
        // Hidden rows have no index, so this returns -1 even when a child holds the item.
        if (!isExpanded()) return -1
        var start = 1
        for (child in children) {
            val index = child.indexOf(item)
            if (index >= 0) return start + index
            start += child.getCount()
        }
        return -1
    }

    override fun registerObserver(observer: ItemListObserver) {
        this.observer = observer
    }

    override fun unregisterObserver(observer: ItemListObserver) {
        if (this.observer === observer) this.observer = null
    }

    /**
     * The position of the given child's first row inside this section, or -1 while it is hidden.
     */
    private fun offsetOf(adapter: ItemAdapter): Int {
        // Lets the header's own notifications map to row 0, and offsetOf returns -1 while
        // collapsed, which is what stops child updates from being forwarded.
        if (adapter === header) return 0
        if (!isExpanded()) return -1
        var start = 1
        for (child in children) {
            if (child === adapter) return start
            start += child.getCount()
        }
        return -1
    }

    override fun onItemInserted(adapter: ItemAdapter, position: Int, count: Int) {
        val offset = offsetOf(adapter)
        if (offset >= 0) observer?.onItemInserted(this, offset + position, count)
    }

    override fun onItemChanged(adapter: ItemAdapter, position: Int, count: Int) {
        val offset = offsetOf(adapter)
        if (offset >= 0) observer?.onItemChanged(this, offset + position, count)
    }

    override fun onItemRemoved(adapter: ItemAdapter, position: Int) {
        val offset = offsetOf(adapter)
        if (offset >= 0) observer?.onItemRemoved(this, offset + position)
    }
}

package app.list.item

import android.view.View
import app.list.ItemAdapter
import app.list.ItemClickListener
import app.list.ItemListObserver
import ui.holder.ComponentViewHolder
import java.util.concurrent.atomic.AtomicLong

/**
 * One row of a list built from item groups: it is a group of its own with a single item, knows its
 * layout, makes its view holder and binds it. Changes are reported to the group that holds it.
 */
abstract class ListItem<VH : ComponentViewHolder>(private val id: Long = ID_COUNTER.decrementAndGet()) : ItemAdapter {

    private var observer: ItemListObserver? = null

    open val isClickable: Boolean
        get() = true

    abstract fun getLayout(): Int

    /**
     * Rows with the same layout share view holders.
     */
    open fun getViewType(): Int = getLayout()

    open fun getId(): Long = id

    abstract fun createViewHolder(itemView: View): VH

    abstract fun bind(viewHolder: VH, position: Int)

    open fun bind(viewHolder: VH, position: Int, listener: ItemClickListener?) {
        viewHolder.bind(this, listener)
        bind(viewHolder, position)
    }

    open fun unbind(viewHolder: VH) {
        viewHolder.unbind()
    }

    /**
     * The columns the row takes out of spanCount; a full row by default.
     */
    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    fun isSameAs(other: ListItem<*>): Boolean = getViewType() == other.getViewType() && getId() == other.getId()

    open fun hasSameContentAs(other: ListItem<*>): Boolean = this == other

    /**
     * Asks the holding group, and through it the adapter, to bind this row again.
     */
    fun notifyChanged() {
        observer?.onItemChanged(this, 0, 1)
    }

    override fun getCount(): Int = 1

    override fun getItem(position: Int): ListItem<*> {
        if (position != 0) throw IndexOutOfBoundsException("Wanted item at position $position but an item is a group of size 1")
        return this
    }

    override fun indexOf(item: ListItem<*>): Int = if (item === this) 0 else -1

    override fun registerObserver(observer: ItemListObserver) {
        this.observer = observer
    }

    override fun unregisterObserver(observer: ItemListObserver) {
        if (this.observer === observer) this.observer = null
    }

    companion object {
        private val ID_COUNTER = AtomicLong(0)
    }
}

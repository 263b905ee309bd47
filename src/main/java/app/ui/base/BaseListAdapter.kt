/*
 * RecyclerView adapter over a single list that leaves holder creation and binding to subclasses
 * and reports clicks on whole rows with the clicked item.
 */
package app.ui.base

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ui.ItemClickListener

abstract class BaseListAdapter<T>(dataArray: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    protected abstract fun bindItem(viewHolder: RecyclerView.ViewHolder?, item: T)

    private var itemClickListener: ItemClickListener<T>? = null

    private var dataArray: List<T>? = dataArray

    private fun getItem(position: Int): T? {
        // Throws for a position out of range, and gives null only when the list is null or holds
        // null at that position.
        return dataArray?.get(position)
    }

    override fun getItemCount(): Int {
        return if (dataArray != null) dataArray!!.size else 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Null elements are not bound, so the holder keeps whatever it showed before.
        if (item != null) {
            bindItem(viewHolder, item)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = createItemViewHolder(viewGroup, viewType)

        // Attached once per holder. The position is looked up at click time, and clicks are
        // dropped when no listener is set or the holder has no adapter position.
        viewHolder.itemView.setOnClickListener({ it ->
            val position = viewHolder.adapterPosition
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                val item = getItem(position)

                if (item != null) {
                    itemClickListener?.onItemClick(viewHolder.itemView, item, viewHolder.adapterPosition)
                }
            }
        })

        return viewHolder
    }

    /**
     * Takes effect for holders that already exist, since the click handler reads the field on
     * every click; passing null turns clicks off.
     */
    fun setOnItemClickListener(itemClickListener: ItemClickListener<T>?) {
        this.itemClickListener = itemClickListener
    }

}

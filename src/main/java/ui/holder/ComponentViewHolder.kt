/*
 * Keeps the bound list item and its click listener. bind installs a single shared click handler
 * only when a listener is given and the item is clickable, and unbind removes it and clears both
 * fields.
 */
package ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemClickListener
import app.list.item.ListItem

open class ComponentViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    private var currentItem: ListItem<*>? = null
    private var itemClickListener: ItemClickListener? = null

    private val clickListener = View.OnClickListener { view -> onItemClick(this, view) }

    fun bind(item: ListItem<*>, listener: ItemClickListener?) {
        currentItem = item

        if (listener != null && item.isClickable) {
            itemView.setOnClickListener(clickListener)
            itemClickListener = listener
        }
    }

    fun getItem() = currentItem

    fun unbind() {
        if (itemClickListener != null && currentItem?.isClickable == true) {
            itemView.setOnClickListener(null)
        }
        currentItem = null
        itemClickListener = null
    }

    private fun onItemClick(holder: ComponentViewHolder, view: View) {
        // A click is dropped once the holder is unbound or has no adapter position, such as during
        // removal.
        if (holder.itemClickListener != null && currentItem != null && holder.adapterPosition != RecyclerView.NO_POSITION) {
            currentItem?.let {
                holder.itemClickListener?.onItemClick(it, view)
            }
        }
    }
}

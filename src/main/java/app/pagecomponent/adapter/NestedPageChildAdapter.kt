/*
 * Shows PageChildComponent items through two banner delegates, with each new list diffed off the
 * main thread by AsyncListDiffer using the id-and-equals callback below. updateItems replaces the
 * list, and clearItems empties it.
 */
package app.pagecomponent.adapter

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import banner.delegates.BannerAdapterDelegate
import banner.delegates.BannerDelegate
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import ui.ItemClickListener

open class NestedPageChildAdapter(
    parentLifecycle: Lifecycle,
    onItemClickListener: ItemClickListener<PageChildComponent>
) : AsyncListDifferDelegationAdapter<PageChildComponent>(diffCallback) {

    init {
        // Registration order sets each delegate's view type number, and the first delegate whose
        // isForViewType accepts an item is the one used.
        delegatesManager
        .addDelegate(BannerAdapterDelegate(parentLifecycle, onItemClickListener))
                .addDelegate(BannerDelegate(parentLifecycle, onItemClickListener))
    }

    fun updateItems(list: List<PageChildComponent>) {
        setItems(list)
    }

    fun clearItems() {
        // Passing null makes AsyncListDiffer drop the current list, so the adapter then reports
        // zero items.
        setItems(null)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                // Content equality is whatever PageChildComponent.equals defines; when it returns
                // false for two items with the same id, the row is rebound.
                return oldItem.equals(newItem)
            }
        }
    }
}

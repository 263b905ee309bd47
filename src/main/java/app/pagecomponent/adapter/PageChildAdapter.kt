/*
 * Shows PageChildComponent items through an ad banner delegate and a triple banner delegate, with
 * list changes diffed off the main thread by id and by equals. There is no clear method, so
 * updateItems is the only way to replace the list.
 */
package app.pagecomponent.adapter

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import banner.delegates.AdBannerDelegate
import banner.delegates.TripleBannerAdapterDelegate
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import ui.ItemClickListener

open class PageChildAdapter(
    lifeCycle: Lifecycle,
    onItemClickListener: ItemClickListener<PageChildComponent>
) : AsyncListDifferDelegationAdapter<PageChildComponent>(diffCallback) {

    init {
        // Only the ad banner delegate receives the lifecycle; both delegates receive the same
        // click listener.
        delegatesManager.addDelegate(AdBannerDelegate(lifeCycle, onItemClickListener))
        delegatesManager.addDelegate(TripleBannerAdapterDelegate(onItemClickListener))
    }

    fun updateItems(list: List<PageChildComponent>) {
        setItems(list)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                // Rows with the same id are treated as one item that moved or changed, rather than
                // as a removal and an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                return oldItem.equals(newItem)
            }
        }
    }
}

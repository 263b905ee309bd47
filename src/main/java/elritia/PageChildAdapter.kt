/*
 * Renders PageChildComponent rows with ObtaNoAdapter as its only registered delegate and passes it
 * the click listener. The library's AsyncListDiffer compares lists off the main thread using
 * DIFF_CALLBACK.
 */
package elritia

import androidx.recyclerview.widget.DiffUtil
import app.cms.brand.ObtaNoAdapter
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.ItemClickListener

class PageChildAdapter(onItemClickListener: ItemClickListener<PageChildComponent>) :
    AsyncListDifferDelegationAdapter<PageChildComponent>(DIFF_CALLBACK) {

    init {
        delegatesManager.addDelegate(ObtaNoAdapter(onItemClickListener))
    }

    /**
     * setItems hands the list to the differ, which compares it with the current list and
     * dispatches only the rows that changed.
     */
    fun submitList(list: List<PageChildComponent>) {
        super.setItems(list)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                // Matches rows by id alone; the equality check below then catches changes in
                // content.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ): Boolean {
                // NOTE: if you use equals, your object must properly override Object#equals()
                // Incorrectly returning false here will result in too many animations.
                return oldItem == newItem
            }
        }
    }
}

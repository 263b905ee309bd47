/*
 * Shows a list of PageChildComponent cards through a single ConvenienceDelegate. That delegate
 * accepts every item, so all rows use the same layout and click listener. Lists go in through
 * submitList and are compared with DIFF_CALLBACK.
 */
package convenience

import androidx.recyclerview.widget.DiffUtil
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import delegates.DelegateAdapter
import ui.ItemClickListener

class ConvenienceAdapter(onItemClickListener: ItemClickListener<PageChildComponent>) :
    DelegateAdapter<PageChildComponent>(DIFF_CALLBACK) {


    init {
        delegatesManager.addDelegate(ConvenienceDelegate(onItemClickListener))
    }

    /**
     * Hands the list to the base setItems, which works with the DIFF_CALLBACK passed to the
     * constructor.
     */
    fun submitList(list: List<PageChildComponent>) {
        super.setItems(list)
    }


    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<PageChildComponent>() {
                override fun areItemsTheSame(
                    oldItem: PageChildComponent,
                    newItem: PageChildComponent
                ): Boolean {
                    // Items with the same id count as one row, so a changed item updates in place
                    // instead of being removed and reinserted.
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

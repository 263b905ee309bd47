/*
 * Shows page child components through one delegate registered with the base adapter's manager. New
 * lists go through submitList, so DiffUtil matches rows by id and rebinds a row when the old and
 * new items are not equal.
 */
package app.wishlist.component

import androidx.recyclerview.widget.DiffUtil
import app.adapter.BaseListAdapter
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import ui.ItemClickListener

class WishListAdapter(
    onItemClickListener: ItemClickListener<PageChildComponent>
) : BaseListAdapter<PageChildComponent>(DIFF_CALLBACK) {

    init {
        manager.addDelegate(WishListDelegate(onItemClickListener))
    }

    fun setItems(items: List<PageChildComponent>) {
        submitList(items)
    }

    companion object {

        /**
         * Two items with the same id count as the same row. A changed title or content under that
         * id therefore rebinds the row in place instead of removing and inserting it.
         */
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<PageChildComponent>() {
                override fun areContentsTheSame(
                    oldItem: PageChildComponent,
                    newItem: PageChildComponent
                ): Boolean {
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    oldItem: PageChildComponent,
                    newItem: PageChildComponent
                ): Boolean {
                    return oldItem.id == newItem.id
                }
            }
    }
}

/*
 * Feeds PageChildComponent lists to a RecyclerView through an ImageTileAdapter and a
 * ScaledImageTileAdapter delegate that share one click listener; submitList hands each list to the
 * asynchronous differ, which compares it with the previous one using itemCallback.
 */
package pagechild

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import androidx.recyclerview.widget.DiffUtil
import com.jalladex.persistence.data.cms.basecms.PageChildComponent
import pagecomponents.ui.ImageTileAdapter
import pagecomponents.ui.ScaledImageTileAdapter
import ui.ItemClickListener

class PageChildAdapter(onItemClickListener: ItemClickListener<PageChildComponent>) :
    AsyncListDifferDelegationAdapter<PageChildComponent>(itemCallback) {

    init {
        delegatesManager.addDelegate(ImageTileAdapter(onItemClickListener))
            .addDelegate(ScaledImageTileAdapter(onItemClickListener))
    }

    fun submitList(list: List<PageChildComponent>) {
        setItems(list)
    }

    companion object {
        /**
         * Kept in the companion because the superclass constructor needs it before instance
         * members exist; an equal id means the same row, and equals then decides whether that row
         * must rebind.
         */
        private val itemCallback = object : DiffUtil.ItemCallback<PageChildComponent>() {
            override fun areItemsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: PageChildComponent,
                newItem: PageChildComponent
            ) =
                oldItem == newItem
        }
    }
}

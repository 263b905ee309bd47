package basket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.jalladex.carrefouruae.fendemex.data.models.basket.response.BasketItems

import basket.diff.BasketDiffCallback
import databinding.BasketItemBinding
import ui.basket.viewholder.BasketItemViewHolder

/**
 * Shows basket items in a RecyclerView and forwards item actions to the given callback through
 * each view holder. The first non-empty list is redrawn in full. Later lists go through a DiffUtil
 * pass and then a scroll back to the top. It keeps a reference to the attached RecyclerView so
 * updateItems can scroll it.
 */
class BasketItemsAdapter(private val listener: BasketItemViewHolder.BasketItemCallback) :
    RecyclerView.Adapter<BasketItemViewHolder>() {
    private var items: MutableList<BasketItems>? = null
    private var recyclerView: RecyclerView? = null
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: BasketItemViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the position argument.
        val pos = holder.adapterPosition
        if (!items.isNullOrEmpty()) {
            holder.setCallBack(listener)
            items?.let {
                it[pos]?.let { item -> holder.bind(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketItemViewHolder {
        val binding = BasketItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BasketItemViewHolder(binding)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * A copy of the first non-empty list is kept, and later updates clear and
     * refill that copy in place. An empty or absent list is replaced, and everything is
     * redrawn without a diff.
     */
    fun updateItems(basketItem: MutableList<BasketItems>) {
        // The local val points to the same list object as the field. The diff callback below
        // therefore holds the list that is about to be cleared.
        val items = items
        if (items.isNullOrEmpty()) {
            this.items = basketItem.toMutableList()
            notifyDataSetChanged()
        } else {
            val diffCallback = BasketDiffCallback(items, basketItem)
            // The diff must be calculated before the clear and addAll below. It reads the old
            // list, which is mutated in place, so a later calculation would compare an empty or
            // already replaced list.
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            this.items?.clear()
            this.items?.addAll(basketItem)

            // Updates are dispatched only after the backing list holds the new items, so any
            // rebinds triggered by the dispatch read the new data.
            diffResult.dispatchUpdatesTo(this)
            // The scroll happens only if the adapter is attached, because the reference is set in
            // onAttachedToRecyclerView.
            recyclerView?.scrollToPosition(0)

        }
    }

}

/*
 * Lists stores by display name and reports a tapped store to an optional listener. The click
 * listener is set once per view holder at creation. On a tap it looks up the store at the holder's
 * current adapter position, so it needs no per-bind state.
 */
package postorder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalladex.persistence.data.checkout.shipment.Store
import postorder.ui.binding.LayoutStoreListItemBinding

class StoreAdapter(
    private val stores: List<Store>,
    val listener: OnStoreSelectedListener?
) : RecyclerView.Adapter<StoreAdapter.StoreViewHolder>() {

    fun interface OnStoreSelectedListener {
        fun onStoreSelected(store: Store)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        val binding = LayoutStoreListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
        holder.bind(stores[position])
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    inner class StoreViewHolder(private val binding: LayoutStoreListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener { view ->
                onItemClick(this@StoreAdapter, this, view)
            }
        }

        /**
         * The position is read at click time, so it reflects the adapter's current layout rather
         * than the position used at bind time.
         */
        private fun onItemClick(adapter: StoreAdapter, holder: StoreViewHolder, view: View) {
            // notify listener about selected Store
            val pos = holder.bindingAdapterPosition
            if (adapter.listener != null) adapter.listener.onStoreSelected(adapter.stores[pos])
        }

        fun bind(store: Store) {
            binding.displayName = store.displayName
            // This applies the new name right away, so a recycled row does not briefly show the
            // previous store's name.
            binding.executePendingBindings()
        }
    }
}

package postorder.returnorder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.returnorder.ReturnOrder
import postorder.ui.binding.ReturnOrderItemBinding
import returnorder.viewmodel.RmaNumberViewModel
import androidx.paging.PagingDataAdapter

/**
 * An adapter that displays a list of [ReturnOrder] objects wrapped in [DataHolder]s.
 *
 * This adapter uses data binding to simplify layout inflation and binding.
 * It also uses [DiffUtil] to efficiently update the list when the data changes.
 *
 * @property navigationViewModel The ViewModel used for navigating between screens.
 */
class ReturnOrderAdapter(
    private val navigationViewModel: RmaNumberViewModel,
    private val analytics: AnalyticsTracker
) :
    PagingDataAdapter<DataHolder<ReturnOrder>, ReturnOrderAdapter.ReturnOrderViewHolder>(ReturnOrderDiffCallback) {


    /**
     * Creates a new ViewHolder when needed.
     *
     * @param parent The ViewGroup that will contain the view holder.
     * @param viewType The view type of the new View.
     * @return A new [ReturnOrderViewHolder] containing a [ReturnOrderItemBinding].
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReturnOrderViewHolder {
        val binding = ReturnOrderItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ReturnOrderViewHolder(binding)
    }

    /**
     * Binds the data at the specified position to the ViewHolder.
     *
     * @param holder The ViewHolder to bind the data to.
     * @param position The position of the item in the data set.
     */
    override fun onBindViewHolder(holder: ReturnOrderViewHolder, position: Int) {
        val returnOrderItemHolder = getItem(position)
        // A null item leaves the holder showing whatever it was bound to before.
        returnOrderItemHolder?.let {
            val returnOrdeItem = returnOrderItemHolder.data
            holder.bind(returnOrdeItem)
        }
    }

    /**
     * Returns the items currently held by the adapter.
     *
     * @return The current list of [DataHolder]s of [ReturnOrder]s.
     */
    fun getCurrentItems(): List<DataHolder<ReturnOrder>> {
        return snapshot().items
    }

    /**
     * A ViewHolder for [ReturnOrder] data.
     *
     * This ViewHolder holds a reference to the [ReturnOrderItemBinding] and
     * provides methods to bind the data to the views.
     */
    inner class ReturnOrderViewHolder(private val binding: ReturnOrderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Registered once per holder, so the click reads the order bound at click time rather
            // than the item present when the holder was created.
            binding.moreDetailsButton.setonMoreDetailsButtonClickListener {
                val returnOrder = binding.order
                returnOrder?.let { returnOrder ->
                    val firstProductName =
                        returnOrder.products?.firstOrNull()?.name
                    // Tracking and navigation need both a first product name and a status state;
                    // without either, the click does nothing.
                    if (firstProductName != null) {
                        returnOrder.status?.statusState?.let { statusState ->
                            analytics.trackMoreDetailsClick(firstProductName, statusState)
                            // Use bindingAdapterPosition to get the current position of the item
                            val position = bindingAdapterPosition
                            // returnID comes from the adapter's current list at this holder's
                            // position, not from binding.order.
                            val returnID = getCurrentItems().getOrNull(position)?.data?.returnID
                            // A null returnID still records the analytics event but does not
                            // navigate.
                            if (returnID != null) {
                                navigationViewModel.postRmaNumber(returnID)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Binds the [ReturnOrder] data to the views in the layout.
         *
         * @param order The [ReturnOrder] object to bind.
         */
        fun bind(order: ReturnOrder) {
            binding.order = order

        }
    }

    /**
     * Callback for calculating the difference between two lists of [ReturnOrder]s.
     *
     * This object is used by [DiffUtil] to efficiently update the list of return orders
     * when the data changes.
     */
    object ReturnOrderDiffCallback : DiffUtil.ItemCallback<DataHolder<ReturnOrder>>() {
        override fun areItemsTheSame(
            oldItem: DataHolder<ReturnOrder>,
            newItem: DataHolder<ReturnOrder>
        ): Boolean {
            // Items match only when the whole ReturnOrder data is equal, so any changed field is
            // treated as a removal plus an insertion. areContentsTheSame uses the same check and
            // is therefore only reached for equal data.
            return oldItem.data == newItem.data
        }

        override fun areContentsTheSame(
            oldItem: DataHolder<ReturnOrder>,
            newItem: DataHolder<ReturnOrder>
        ): Boolean {
            return oldItem.data == newItem.data
        }
    }
}

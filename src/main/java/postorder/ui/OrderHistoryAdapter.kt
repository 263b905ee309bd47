/*
 * Shows a paged list of orders in which each entry becomes an ad row or an order row, chosen by
 * its isAdtech flag. onCreateViewHolder builds the holder for the view type, giving each order row
 * its own ShipmentListAdapter, and onBindViewHolder fills it from the current item.
 * isStickyHeaderShown stores its answer on each order and in lastSectionDate, so its results
 * depend on the order in which positions are queried.
 */
package postorder.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.GoogleAdMonetizationViewHolder
import app.checkout.pricing.PriceFormatter
import app.postorder.state.ReturnCreationViewModel
import com.jalladex.carrefouruae.landeria.scrollviews.NonScrollableList
import com.jalladex.persistence.data.criteo.Criteo
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderhistory.DataHolder
import com.teldatec.features.postorder.data.models.orderhistory.Order
import postorder.analytics.ScreenAnalytics
import postorder.compose.OrderProgressBar
import postorder.ui.binding.ViewOrderItemBinding
import postorder.viewmodel.NewOrderViewModel
import postorder.viewmodel.PostOrderViewModel
import androidx.paging.PagingDataAdapter

class OrderHistoryAdapter(
    private val lang: String,
    private val navigationViewModel: PostOrderViewModel,
    private val ordersViewModel: NewOrderViewModel,
    private val analytics: ScreenAnalytics,
    private val returnCreationViewModel: ReturnCreationViewModel,
    private val context: Context,
    val lifecycle: Lifecycle
) :
    PagingDataAdapter<DataHolder<Order>, RecyclerView.ViewHolder>(
        OrderDiffCallback,
    ) {

    /**
     * Passed to every ad row's bindAd; null until setCriteoAd is called.
     */
    private var criteoAd: Criteo? = null
    /**
     * Date of the last order row whose header flag isStickyHeaderShown computed.
     */
    private var lastSectionDate: String? = null

    companion object {
        /**
         * Any view type other than the ad type builds an order row.
         */
        private const val ADAPTER_VIEW_TYPE_AD = 0
        private const val ADAPTER_VIEW_TYPE_DEFAULT = 1
    }

    /**
     * Built once per created view and rebound through bind as it is recycled, so bind must reset
     * everything the row shows.
     */
    inner class OrderViewHolder(
        private val binding: ViewOrderItemBinding,
        private val listAdapter: ShipmentListAdapter,
        private val context: Context,
    ) : RecyclerView.ViewHolder(binding.root) {

        private val shipmentList: NonScrollableList = binding.lvShipmentItem

        private val resumeObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                     binding.composeView.disposeComposition()
                }
            }
        }

        init {
            // The position is read at click time, so a recycled row reports the order it shows
            // now; at NO_POSITION only the analytics event fires.
            binding.layoutOrder.setOnClickListener {
                analytics.trackOrderSummaryViewed(analytics.getOrderSummaryScreen(), analytics.getOrderSummaryScreen())
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    getItem(position)?.let { navigationViewModel.notifyOrderData(it.data) }
                }
            }
        }

        fun bind(order: Order) {
            binding.orderCode = order.code
            binding.orderDate = order.date
            // Counts consignments, not products; a null list counts as 0.
            binding.itemCount = order.consignments?.size ?: 0
            binding.price = PriceFormatter.formatPrice(context, order.totalPrice, order.currencyCode)
            binding.status = order.getOrderStatusMessage(context)
            binding.composeView.apply {
                setContent {
                    // With a null code the compose view shows nothing.
                    order.code?.let { OrderProgressBar(it) }
                }
                // Every ON_RESUME of the adapter's lifecycle drops this row's composition (as ShipmentListAdapter does).
                lifecycle.addObserver(resumeObserver)
            }

            // The status check ignores case. The icon is cleared first (a recycled row may show an
            // earlier order's); the cancelled icon is set only when a cancelled order has no consignments.
            binding.shipmentInfo.ivStatusIcon.setImageDrawable(null)
            if (order.status.equals("CANCELLED", true)) {
                if (order.consignments == null){
                    binding.shipmentInfo.ivStatusIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_splt_canceled))
                }
            }

            listAdapter.bindData(order, context)
            shipmentList.adapter = listAdapter

        }
    }

    /**
     * Null for an index outside the loaded snapshot or for an ad row.
     */
    fun getLocalizedOrderDate(selectedSection: Int): String? =
        if (selectedSection in 0 until getItems().size &&
            getItemViewType(selectedSection) == ADAPTER_VIEW_TYPE_DEFAULT) {
            getItem(selectedSection)?.data?.localizedOrderDate
        } else null

    /**
     * Nothing is notified, so ad rows already bound keep the earlier ad until they are rebound.
     */
    fun setCriteoAd(criteoAd: Criteo) {
        this.criteoAd = criteoAd
    }

    object OrderDiffCallback : DiffUtil.ItemCallback<DataHolder<Order>>() {
        override fun areItemsTheSame(
            oldItem: DataHolder<Order>,
            newItem: DataHolder<Order>,
        ): Boolean {
            // Matched by code alone; two orders whose codes are both null count as the same item.
            return oldItem.data.code == newItem.data.code
        }

        override fun areContentsTheSame(
            oldItem: DataHolder<Order>,
            newItem: DataHolder<Order>,
        ): Boolean {
            // A changed order with the same code is rebound in place rather than moved.
            return oldItem.data == newItem.data
        }
    }

    /**
     * Computed once per order and then kept on it: true when the date differs from that of the
     * previously computed order row. For example, rows dated A, A, B checked in that order give
     * true, false, true, and rechecks return the stored value. Ad rows neither compute a flag nor
     * move lastSectionDate.
     */
    fun isStickyHeaderShown(selectedSection: Int): Boolean {
        if (selectedSection in 0 until getItems().size) {
            val data = getItem(selectedSection)?.data
            if ((data?.showStickyHeader == null) &&
                (getItemViewType(selectedSection) == ADAPTER_VIEW_TYPE_DEFAULT)) {
                data?.showStickyHeader = lastSectionDate != data?.localizedOrderDate
                lastSectionDate = data?.localizedOrderDate
            }
            return data?.showStickyHeader ?: false
        }
        return false
    }

    fun getItems(): List<DataHolder<Order>> = snapshot().items

    /**
     * Unloaded (null) items and items whose isAdtech is false or null are order rows.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position)?.data?.isAdtech == true) ADAPTER_VIEW_TYPE_AD else ADAPTER_VIEW_TYPE_DEFAULT

    /**
     * A null item binds nothing; holders of other types are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        getItem(position)?.let {
            when (holder) {
                is GoogleAdMonetizationViewHolder -> holder.bindAd(criteoAd)
                is OrderViewHolder -> holder.bind(it.data)
            }
        } ?: Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ADAPTER_VIEW_TYPE_AD -> GoogleAdMonetizationViewHolder(parent)
            else -> {
                val binding: ViewOrderItemBinding = ViewOrderItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
                // The row uses parent.context, while its ShipmentListAdapter gets the adapter's
                // own context and lifecycle.
                return OrderViewHolder(
                    binding,
                    ShipmentListAdapter(
                        lang,
                        navigationViewModel,
                        ordersViewModel,
                        analytics,
                        context,
                        lifecycle
                    ),
                    parent.context,
                )
            }
        }
    }
}

package expressorder.adapter

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import com.teldatec.features.postorder.dralarix.ui.view.ExpressOrderItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The active express orders of the home tracker: each row is an [ExpressOrderItem] showing the
 * order's status, progress and arrival time; tapping it opens the order's status screen. While
 * [lifecycle] is started the rows are redrawn every minute.
 */
class ExpressOrderAdapter(
    private val orders: MutableList<ExpressOrderState>,
    lifecycle: Lifecycle,
) : RecyclerView.Adapter<ExpressOrderAdapter.OrderViewHolder>() {

    init {
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                while (true) {
                    delay(TimeUnit.MINUTES.toMillis(1))
                    notifyItemRangeChanged(0, orders.size)
                }
            }
        }
    }

    class OrderViewHolder(val item: ExpressOrderItem) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(ExpressOrderItem(parent.context))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        holder.item.setOrderStatus(orders[position])
    }

    override fun getItemCount(): Int = orders.size

    /** Empties the list (no active orders left). */
    fun clear() {
        val count = orders.size
        orders.clear()
        notifyItemRangeRemoved(0, count)
    }
}

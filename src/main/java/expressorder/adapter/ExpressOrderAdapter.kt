package expressorder.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.teldatec.features.postorder.R
import com.teldatec.features.postorder.data.models.orderstatus.ExpressOrderState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * The active express orders of the home tracker: each row shows the order's status (the localized
 * message when there is one) and the minutes left until the expected delivery, counted down from
 * the remaining time the orders had when this list was made. While [lifecycle] is started the rows
 * are redrawn every minute.
 */
class ExpressOrderAdapter(
    private val orders: MutableList<ExpressOrderState>,
    lifecycle: Lifecycle,
) : RecyclerView.Adapter<ExpressOrderAdapter.OrderViewHolder>() {

    private val createdAt = System.currentTimeMillis()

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

    class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val status: TextView = view.requireViewById(R.id.tv_express_order_status)
        val time: TextView = view.requireViewById(R.id.tv_express_order_time)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder =
        OrderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_express_order, parent, false))

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order = orders[position]
        holder.status.text = order.orderLocalizedMessages?.status ?: order.orderStatus.orEmpty()
        val elapsed = System.currentTimeMillis() - createdAt
        val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(order.orderRemainingTime - elapsed)
        holder.time.text = if (minutesLeft > 0) {
            holder.itemView.context.getString(R.string.express_order_minutes_left, minutesLeft)
        } else {
            order.orderLocalizedMessages?.delay.orEmpty()
        }
    }

    override fun getItemCount(): Int = orders.size

    /** Empties the list (no active orders left). */
    fun clear() {
        val count = orders.size
        orders.clear()
        notifyItemRangeRemoved(0, count)
    }
}

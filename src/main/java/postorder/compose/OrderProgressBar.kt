package postorder.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.postorder.api.PostOrderDataSource
import app.postorder.api.PostOrderDataSourceImpl
import app.postorder.api.PostOrderServices
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.data.models.orderhistory.ShipmentStatus
import session.AppSession

private val DoneColor = Color(0xFF009688)
private val FailedColor = Color(0xFFF34041)
private val PendingColor = Color(0xFFE0E0E0)

/**
 * The progress of one order of the order history. It loads the order by its code itself (the post-order
 * service's order lookup) and draws, for each consignment, a bar of its steps: statusProgress "done-total"
 * (e.g. "2-5") fills the first done of total steps, red when the consignment was cancelled or its delivery
 * failed. Nothing is drawn until the order has loaded, or for a consignment without progress.
 */
@Composable
fun OrderProgressBar(orderCode: String) {
    val order by produceState<Order?>(initialValue = null, orderCode) {
        value = try {
            orderDataSource().getOrderByCode(orderCode).body()?.orders?.firstOrNull { it.code == orderCode }
        } catch (e: Exception) {
            null
        }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        order?.consignments?.forEach { consignment ->
            val steps = parseProgress(consignment.status?.statusProgress)
            if (steps != null) {
                OrderProgressSteps(steps.first, steps.second, stepColor(consignment.status))
            }
        }
    }
}

@Composable
private fun OrderProgressSteps(done: Int, total: Int, color: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        for (step in 1..total) {
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(4.dp)
                    .background(if (step <= done) color else PendingColor, RoundedCornerShape(2.dp))
            )
        }
    }
}

/** "done-total" as (done, total), done kept within 0..total; null when it is missing or not of that form. */
internal fun parseProgress(statusProgress: String?): Pair<Int, Int>? {
    val parts = statusProgress?.split("-") ?: return null
    if (parts.size != 2) return null
    val done = parts[0].trim().toIntOrNull() ?: return null
    val total = parts[1].trim().toIntOrNull() ?: return null
    if (total <= 0) return null
    return Pair(done.coerceIn(0, total), total)
}

private fun stepColor(status: ShipmentStatus?): Color =
    if (status != null && (status.isCanceled() || status.isDeliveryFailed())) FailedColor else DoneColor

/** The order service on the post-order graph's Retrofit, with the stored store and language. */
private fun orderDataSource(): PostOrderDataSource {
    val session = AppSession.getInstance()
    val services = session.getBaseComponent().rxRetrofitFactoryThird().create(PostOrderServices::class.java)
    return PostOrderDataSourceImpl(session.baseSharedPreferences, services)
}

package app.selritor

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.content.ContextCompat
import app.country.CountryConfigHelper
import app.order.ui.ShipmentTypeMapper
import com.cysanex.base.utils.BaseSharedPreferences
import com.cysanex.base.utils.DateMillisUtils
import com.cysanex.base.utils.StringUtils2
import com.teldatec.features.postorder.data.models.orderhistory.Consignment
import com.teldatec.features.postorder.data.models.orderhistory.Order
import com.teldatec.features.postorder.widgets.components.MinimalSelriTor
import com.teldatec.features.postorder.widgets.services.ForegroundServiceActiveOrder

/**
 * Helpers for the active order widget and its foreground service
 */
class ActiveSelriTorHelper {

    companion object {

        /**
         * Filters orders that should be displayed in the active order widget
         * Removes cancelled, delivered, and failed orders
         */
        fun filterActiveOrders(orders: List<Order>): List<Order> {
            // Orders with any status outside the terminal list, null included, are kept.
            return orders.filter { order: Order ->
                !isTerminalStatus(order.status)
            }
        }

        /**
         * Finds the active order with the nearest delivery time
         */
        fun findNearestConsignment(orders: List<Order>): Consignment? {
            // Orders with null consignments add nothing; consignments with no end time are dropped
            // before parsing.
            val allConsignments = orders.flatMap { it.consignments ?: emptyList() }
                .filter { it.deliveryInfo?.endTime != null }

            val activeConsignments = allConsignments.filter { consignment ->
                val capsule = DateMillisUtils.parseDate(consignment.deliveryInfo?.endTime, "yyyy-MM-dd'T'HH:mm")
                // Kept only with a known, non-terminal status and an end time later than now or
                // falling today. Returns null when nothing qualifies.
                val status = consignment.status?.statusCode
                status != null && !isTerminalStatus(status) && consignment.deliveryInfo != null &&
                        ((capsule?.time ?: 0L) > System.currentTimeMillis() || DateMillisUtils.isToday(capsule))
            }

            // Earliest delivery end time wins
            return activeConsignments.minByOrNull { consignment ->
                DateMillisUtils.parseDate(consignment.deliveryInfo?.endTime, "yyyy-MM-dd'T'HH:mm").time
            }
        }

        /**
         * Calculate widget refresh tick based on delivery time and order type
         */
        fun calculateWidgetTick(orderType: String, totalMinutes: Long): Long {
            return if(isExpressOrder(orderType)){
                // Express ticks come from country config, falling back to 10 when the config or
                // its value is missing.
                CountryConfigHelper.getCountryConfig()?.expressSelriTorTick ?: 10L
            }else {

                // totalMinutes is split by 60, e.g. 90 gives 1 and 30.
                val minutes = totalMinutes / 60L
                val seconds = totalMinutes % 60L
                if (minutes > 1L) {
                    // Odd counts round up to even. The fold yields the largest divisor in
                    // 2..evenMinutes-2, or 2 if none. Up to 6 the tick is evenMinutes / divisor * 60,
                    // e.g. 300 -> 6 -> 3 -> 120. Above 6 it is divisor * 60, e.g. 600 -> 10 -> 5
                    // -> 300.
                    val evenMinutes = if (minutes % 2L != 0L) minutes + 1L else minutes
                    val divisor = if (evenMinutes > 6L) {
                        (2 until evenMinutes.toInt() - 1).filter {
                            evenMinutes % it.toLong() == 0L
                        }.fold(2) { previousValue, it ->
                            if (evenMinutes % it.toLong() != 0L) {
                                previousValue
                            } else {
                                it
                            }
                        }
                    } else {
                        (2 until evenMinutes.toInt() - 1).filter {
                            evenMinutes % it.toLong() == 0L
                        }.fold(2) { previousValue, it ->
                            if (evenMinutes % it.toLong() != 0L) {
                                previousValue
                            } else {
                                it
                            }
                        }
                    }
                    if (evenMinutes > 6L) divisor * 60L else evenMinutes / divisor * 60L
                } else if (minutes == 1L && seconds > 0L) {
                    // Between 61 and 119 the remainder itself is the tick, e.g. 90 gives 30.
                    seconds
                } else {
                    // Values under 61, including exactly 60, use a fixed tick of 10.
                    10L
                }
            }
        }

        /**
         * Check if order type is express
         */
        fun isExpressOrder(orderType: String): Boolean {
            return orderType == ShipmentTypeMapper.OrderType.Express.type
        }

        /**
         * Check if minimal widget is active
         */
        fun hasMinimalWidget(context: Context): Boolean {
            return hasWidgetInstances(context, MinimalSelriTor::class.java)
        }

        /**
         * Check if widget instances exist for given widget class
         */
        fun hasWidgetInstances(context: Context, widgetClass: Class<*>): Boolean {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, widgetClass))
            // True once at least one instance of this provider is placed.
            return ids.firstOrNull() != null
        }

        /**
         * Check if status is terminal (order completed/cancelled/failed)
         */
        private fun isTerminalStatus(status: String?): Boolean {
            // Matching is exact and case-sensitive; a null status is never terminal.
            return arrayOf(
                "CANCELLED",
                "CANCELLATION_IN_PROGRESS",
                "DELIVRED",
                "DELIVERED",
                "DELIVERY_FAILED"
            ).contains(status)
        }

        /**
         * Starts the active order foreground service if it's not already running
         * @param context The context to start the service from
         * @param prefs Shared preferences to check if service is enabled
         * @param isWatchConfigUpdated Passed to the service as the "delay" extra
         * @return true if service was started, false otherwise
         */
        fun startActiveOrderService(context: Context, prefs: BaseSharedPreferences, isWatchConfigUpdated: Boolean = false): Boolean {
            if (!prefs.isActiveOrderServiceEnabled()) {
                return false
            }

            // The running check keeps a second start from reaching the service.
            val serviceAlreadyRunning = StringUtils2.isServiceRunning(
                context,
                ForegroundServiceActiveOrder::class.java.name
            )

            // On Android 14 (UPSIDE_DOWN_CAKE) and later this never starts the service and returns
            // false.
            if (serviceAlreadyRunning || Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return false
            }

            val intent = Intent(context, ForegroundServiceActiveOrder::class.java)
            // The flag travels to the service as the boolean extra "delay".
            intent.putExtra("delay", isWatchConfigUpdated)
            ContextCompat.startForegroundService(context, intent)
            return true
        }

        /**
         * Stops the active order foreground service if it's running
         * @param context The context to stop the service from
         */
        fun stopActiveOrderService(context: Context) {
            // Stops only when the service is found running.
            if (StringUtils2.isServiceRunning(context, ForegroundServiceActiveOrder::class.java.name)) {
                context.stopService(Intent(context, ForegroundServiceActiveOrder::class.java))
            }
        }
    }
}

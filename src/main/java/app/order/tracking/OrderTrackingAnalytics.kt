/*
 * Reports order-tracking interactions to the AnalyticsTracker instance taken from the context. The
 * two click methods go through buildCustomEvent, which fills a fixed set of engagement keys. Order
 * updates instead use a screen event from the aliased builder and add the order's id and status to
 * it.
 */
package app.order.tracking

import android.content.Context

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsTracker as ScreenEventBuilder
import app.search.model.AnalyticsEvent

import javax.inject.Inject

class OrderTrackingAnalytics @Inject constructor(
    context: Context
) : OrderTrackingListener {
    private var analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance(context)

    override fun trackOrderDetailsClicked(orderStatus: String, orderId: String) {
        analyticsTracker.trackEvent(
            buildCustomEvent(
                action = "order_details_clicked",
                label = orderId,
                screenType = "now_order_tracking",
                extraData = hashMapOf("order_status" to orderStatus)
            )
        )
    }

    /**
     * The label joins status and id with a hyphen, so status "X" and id "42" give "X-42".
     */
    override fun trackSelriTorClick(orderStatus: String, orderId: String) {
        analyticsTracker.trackEvent(
            buildCustomEvent(
                action = "order_widget_click",
                label = "$orderStatus-$orderId",
                screenType = "home"
            )
        )
    }

    override fun trackOrderUpdate(orderStatus: String, orderId: String) {
        // Nothing is tracked when the builder returns null. If the event's params are null, the
        // puts are skipped and the event is still sent without them.
        ScreenEventBuilder.buildScreenEvent("now_order_tracking")?.also { event ->
            event.params?.put("transaction_id", orderId)
            event.params?.put("order_status", orderStatus)

            analyticsTracker.trackEvent(event)
        }
    }

    private fun buildCustomEvent(
        action: String,
        label: String,
        screenType: String,
        extraData: HashMap<String, String>? = null
    ): AnalyticsEvent {
        // screen_name and screen_type always carry the same value.
        val params = hashMapOf<String, Any>(
            "event_category" to "user_engagement",
            "event_action" to action,
            "event_label" to label,
            "screen_type" to screenType,
            "screen_name" to screenType,
            "module_name" to "c4_main"
        )

        // Extra entries are added after the fixed keys, so a clashing key such as "event_label"
        // overwrites the fixed value.
        extraData?.forEach { (key, value) ->
            params[key] = value
        }

        return AnalyticsEvent(
            "custom_event",
            params
        )
    }
}

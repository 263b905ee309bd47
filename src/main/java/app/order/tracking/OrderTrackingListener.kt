/*
 * Contract for reporting order-tracking interactions, each taking the order's status and id.
 */
package app.order.tracking

interface OrderTrackingListener {
    fun trackOrderDetailsClicked(orderStatus: String, orderId: String)

    fun trackSelriTorClick(orderStatus: String, orderId: String)

    fun trackOrderUpdate(orderStatus: String, orderId: String)
}

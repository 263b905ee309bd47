/*
 * Maps each order screen to a fixed name string. Every function ignores its tracker argument and
 * returns a constant, for example "shipment_details".
 */
package postorder.analytics

object ScreenNames {

    fun getShipmentDetailsScreenName(tracker: ScreenAnalytics): String {
        return "shipment_details"
    }

    fun getItemDetailScreenName(tracker: ScreenAnalytics): String {
        return "item_detail"
    }

    fun getMyOrderScreenName(tracker: ScreenAnalytics): String {
        return "my_order"
    }

    fun getOrderSummaryScreenName(tracker: ScreenAnalytics): String {
        return "order_summary"
    }
}

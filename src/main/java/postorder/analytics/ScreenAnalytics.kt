/*
 * Declares the screen-level analytics: view events for the order screens, screen-view tracking by
 * name, and getters for the screen-name strings.
 */
package postorder.analytics

import android.content.Context

interface ScreenAnalytics {
    fun trackShipmentViewed(screenType: String, screenName: String)
    fun trackItemDetailsViewed(screenType: String, screenName: String)
    fun trackOrderSummaryViewed(screenType: String, screenName: String)
    fun trackMyAccountOrderOpened(screenType: String, screenName: String)
    fun openMyOrders(context: Context)
    fun openScreen(context: Context, screenName: String)

    fun getShipmentDetailsScreen(): String
    fun getItemDetailScreen(): String
    fun getOrderSummaryScreen(): String
    fun getMyOrderScreen(): String
}

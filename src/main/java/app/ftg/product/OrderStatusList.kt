/*
 * Holds the fixed sequence of in-store order status names, from waiting for cooking through
 * closed.
 */
package app.ftg.product

object OrderStatusList {

    /**
     * The list of order statuses.
     */
    private val ORDER_STATUSES: MutableList<String> = mutableListOf(
        "WaitCooking",
        "CookingStarted",
        "CookingCompleted",
        "Closed",
    )

    fun getOrderStatuses(): List<String> = ORDER_STATUSES
}

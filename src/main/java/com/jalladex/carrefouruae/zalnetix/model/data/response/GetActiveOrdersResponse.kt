/*
 * Holds a list of active orders, which may be null, with a new-customer flag and previous order
 * count that have no defaults.
 */
package com.jalladex.carrefouruae.zalnetix.model.data.response

data class GetActiveOrdersResponse(
    val orders: List<ActiveOrder>? = null,
    val isnewcustomer: Boolean,
    val previousordercount: Int
) {
    data class ActiveOrder(
        val basketId: String,
        val iikoOrderStatus: String,
        val tokenNo: String,
        val orderTransactionId: String,
        val storeKey: String
    )
}

/*
 * Models one in-store order as plain data with no behaviour of its own. The outer class groups the
 * line items, a price summary, the store, an optional payment and a display status. Its mutable
 * status fields can be set after construction. The nested types implement Serializable and keep
 * field-based equality as data classes.
 */
package order

import java.io.Serializable

/**
 * Only the first five constructor values are required, and payment and status accept null. Status
 * and the trailing status fields are vars, so they can be replaced on an existing instance.
 */
data class InstoreOrderItem(
    val statusInString: String,
    val items: List<Order>,
    val summary: Summary,
    val store: Store,
    val payment: Payment?,
    var status: OrderStatus?,
    var extraInfo: Any? = null,
    var iikoOrderStatus: String? = null,
    var paymentServiceStatus: String? = null,
    var statusCode: Int? = null,
    var statusMessage: String? = null
){
    /**
     * amountBurned is held as a String, while the other amounts are Doubles. Both amountBurned and
     * grandTotal are vars.
     */
    data class Summary(
        val currency: String,
        val totalItems: Int,
        val basketId: String,
        val earnedPoints: Double,
        var amountBurned: String,
        val totalOrderPrice: Double,
        var grandTotal: Double,
        val orderType: String = "",
        val cookingInstructions: String,
        val isPickup: Boolean
    ): Serializable

    data class OrderStatus(
        val orderStatusResId: String,
        val orderStatusMessage: String,
        val orderStatusMessage1: String,
        val orderStatusMessage2: String,
        val barcodeString: String,
        val showToken: Boolean,
        val tokenNo: String,
        val isBarcodeEnabled: Boolean
    ): Serializable


    /**
     * Every field here is required, but the whole Payment may be absent on the outer order.
     */
    data class Payment(
        val orderId: String,
        val paymentIdBin: String,
        val paymentIdLastFourDigits: String,
        val paymentStatus: String,
    ): Serializable

    /**
     * Each item carries its own mutable iikoOrderStatus, separate from the order-level field of
     * the same name.
     */
    data class Order(

        val itemBarcode: String,

        val itemName: String,

        val itemQty: Int,

        val perItemPrice: Double,

        val currency: String,

        val extrasText: String? = null,

        val itemImageUrl: String? = null,
        val itemQtyControllerEnabled: Boolean,

        var iikoOrderStatus: String? = null): Serializable

    data class Store(
        val name: String,
        val code: String,
        val date: String,
        val label: String
    ): Serializable
}

package order

import java.io.Serializable

/**
 * An in-store order as the screens show it: a Food-To-Go cart or placed order, or a Scan & Go
 * basket from the order history. statusText is the kitchen/payment status shown on the order;
 * extraInfo carries the response the order was built from, when a screen needs more of it.
 */
data class InstoreOrder(
    val statusText: String,
    val items: List<Item>,
    val summary: Summary,
    val store: Store2,
    val payment: Payment2?,
    var status: OrderStatus?,
    var extraInfo: Any? = null,
    var iikoOrderStatus: String? = null,
    var paymentServiceStatus: String? = null
) {
    /** One line of the order, whichever source it came from. */
    interface Item : Serializable {
        val itemBarcode: String
        val itemQty: Int
    }

    /** A line of a cart or placed order; images is the product's listing image. */
    data class OrderItem2(
        val barcode: String,
        val itemName: String,
        val totalQty: Int,
        val totalAmount: Double,
        val currencyIso: String,
        val description: String,
        val useCartAPI: Boolean,
        val images: String?,
        var iikoOrderStatus: String? = null
    ) : Item {
        override val itemBarcode: String get() = barcode
        override val itemQty: Int get() = totalQty
    }

    /**
     * orderType is "Collection" for pick-up orders; totalAmount and location are filled in by the
     * cart as the user checks out.
     */
    data class Summary(
        val currency: String,
        val totalItems: Int,
        val basketId: String,
        val earnedPoints: Double,
        var amountBurned: String,
        val totalOrderPrice: Double,
        var grandTotal: Double,
        val orderType: String? = "",
        val cookingInstructions: String,
        val isPickup: Boolean,
        var modifiersCost: String? = null,
        var totalAmount: Double = totalOrderPrice,
        var location: String? = null
    ) : Serializable {
        /** The amount to pay, in the country's price format, without the currency. */
        fun getFormattedTotal(): String = com.jalladex.carrefour.instore.util.InStoreHelper.formatAmount(totalAmount)
    }

    data class OrderStatus(
        val orderStatusResId: String,
        val orderStatusMessage: String,
        val orderStatusMessage1: String,
        val orderStatusMessage2: String,
        val barcodeString: String,
        val showToken: Boolean,
        val tokenNo: String,
        val isBarcodeEnabled: Boolean
    ) : Serializable

    data class Payment2(
        val orderId: String,
        val paymentStatus: String,
        val paymentIdBin: String,
        val paymentIdLastFourDigits: String
    ) : Serializable

    data class Store2(
        val name: String,
        val code: String,
        val date: String,
        val label: String
    ) : Serializable
}

package payment

/**
 * Request fields for adding an item to the FTG basket.
 */
data class AddItemRequest(
    val orderId: String,
    val basketId: String,
    val itemBarcode: String,
    val itemQty: Int,
    val storeKey: String,
    val customerId: String
)

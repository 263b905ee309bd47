package payment

/**
 * Request fields for changing the quantity of a basket item; a quantity of 0 removes it.
 */
data class CartDeleteRequest(
    val basketId: String,
    val itemBarcode: String,
    val itemQty: Int,
    val storeKey: String,
    val customerId: String
)

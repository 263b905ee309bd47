package payment

/**
 * Request fields for creating (or refreshing) the FTG basket of a store; an empty basketId asks for a new one.
 */
data class CartUpdateRequest(
    val basketId: String,
    val storeKey: String,
    val customerId: String,
    val pickupType: String? = null,
    val deliveryType: String? = null,
    val orderType: String? = null
)

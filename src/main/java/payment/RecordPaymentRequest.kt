package payment

/**
 * Request fields for recording a payment; the address field is a DeliveryAddress.
 */
data class RecordPaymentRequest(
    val address : DeliveryAddress,
    val basketId: String,
    val cardKey: String,
    val cookingInstruction: String,
    val couponcode: String,
    val merchant_ref_num: String,
    val orderType: String,
    val origin: String,
    val paidBy: String,
    val paymentSource: String,
    val productSource: String,
    val storeKey: String,
    val transactionId: String,
    val username: String

)

/*
 * Holds a merchant reference and a transaction id, either of which may be null.
 */
package app.basket

data class PaymentRegistrationResponse(
    val merchantRefNum: String?,
    val transactionId: String?
)

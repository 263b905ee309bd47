/*
 * Pairs a payment reference with a payment id, both non-null strings.
 */
package app.basket

data class OnlinePaymentResponse(
    val paymentReference: String,
    val paymentId: String
)
